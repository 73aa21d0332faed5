package interstitial;

import android.content.Context;
import android.os.BatteryManager;

/**
 * The battery's design capacity, worked out from what BatteryManager reports.
 */
public final class DeviceBatteryInfo {
    /** Full capacity in mAh; 0 where the device reports too little to tell. */
    public final int capacity;

    private DeviceBatteryInfo(int capacity) {
        this.capacity = capacity;
    }

    /**
     * The charge counter (µAh) at the current level (%) gives the full charge: counter / level.
     */
    public static DeviceBatteryInfo get(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getApplicationContext().getSystemService(Context.BATTERY_SERVICE);
        if (batteryManager == null) {
            return new DeviceBatteryInfo(0);
        }
        int chargeCounter = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        int level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        if (chargeCounter <= 0 || level <= 0 || level > 100) {
            return new DeviceBatteryInfo(0);
        }
        return new DeviceBatteryInfo((int) (chargeCounter / 1000L * 100L / level));
    }
}
