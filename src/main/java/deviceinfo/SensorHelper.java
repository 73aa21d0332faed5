package deviceinfo;

import android.hardware.Sensor;

import java.util.List;

/** Which sensors the device has, from the sensor manager's full list. */
public final class SensorHelper {
    public static final int DEFAULT_VALUE = 0;

    private SensorHelper() {
    }

    public static boolean hasSensor(int type, List<Sensor> sensors) {
        if (sensors == null) {
            return false;
        }
        for (Sensor sensor : sensors) {
            if (sensor.getType() == type) {
                return true;
            }
        }
        return false;
    }
}
