/*
 * Holds a shared logger tagged with JsConfigManager's simple class name.
 */
package app.config2;

import app.core3.Logger2;

public final class ConfigLog {
    public static final Logger2 log = new Logger2(JsConfigManager.class.getSimpleName());
}
