package app.interstitial;

/**
 * Battery readings as the device status screen shows them.
 */
public final class BatteryInfoProvider {
    private BatteryInfoProvider() {
    }

    /**
     * Capacities in mAh, voltage in millivolts, temperature in whole degrees Celsius; the texts
     * are ready to show.
     */
    public static final class BatteryInfo {
        public final String health;
        public final int totalCapacity;
        public final int currentCapacity;
        public final int voltage;
        public final int temperature;
        public final String technology;
        public final String plugType;
        public final String status;

        public BatteryInfo(String health, int totalCapacity, int currentCapacity, int voltage, int temperature, String technology, String plugType, String status) {
            this.health = health;
            this.totalCapacity = totalCapacity;
            this.currentCapacity = currentCapacity;
            this.voltage = voltage;
            this.temperature = temperature;
            this.technology = technology;
            this.plugType = plugType;
            this.status = status;
        }
    }
}
