/*
 * Holds a logging switch that is always false, since the final field is set only in the
 * constructor.
 */
package app.settings2;

import app.core3.Logger2;

public final class LogSettings {

    public final static Logger2 logger = new Logger2(LogSettings.class.getSimpleName());
    public final boolean enabled;

    public LogSettings() {
        enabled = false;
    }
}
