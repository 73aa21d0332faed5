package deviceinfo;

import app.core3.Logger2;

/** Log tag of the device status readings (/proc and /sys files). */
public final class DeviceInfoHelper {
    public static final Logger2 LOGGER = new Logger2("DeviceInfoHelper");

    private DeviceInfoHelper() {
    }
}
