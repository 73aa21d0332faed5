/*
 * Holds one static LogTag created with the name "battery".
 */
package battery;

import app.core3.LogTag;

public final class BatteryLogHolder {
    public static final LogTag batteryLogger = new LogTag("battery");
}
