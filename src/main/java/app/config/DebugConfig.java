/*
 * Sets DEFAULT_LEVEL to 0 and creates a Logger2 on class initialization.
 */
package app.config;

import app.core3.Logger2;

public final class DebugConfig {
    public static final int DEFAULT_LEVEL;

    static {
        DEFAULT_LEVEL = 0;
        Logger2.create("");
    }
}
