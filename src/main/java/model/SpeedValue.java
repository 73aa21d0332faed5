package model;

/** A network speed ready to show: the number as text and its unit ("12.5", "Mbps"). */
public final class SpeedValue {
    public final String value;
    public final String unit;

    public SpeedValue(String value, String unit) {
        this.value = value;
        this.unit = unit;
    }
}
