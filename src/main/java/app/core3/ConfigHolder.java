/*
 * Mutable holder pairing a Config with one of its entries; both start null.
 */
package app.core3;

import config.Config;

public final class ConfigHolder {
    public Config config;
    public Config.Entry configEntry;
}
