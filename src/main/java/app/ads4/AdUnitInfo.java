/*
 * Immutable holder of five values set once in the constructor: network name, unit id, format,
 * source and a boxed priority that may be null. The constructor takes them in a different order
 * from the field declarations.
 */
package app.ads4;

public final class AdUnitInfo {
    public final String adFormat;
    public final String adSource;
    public final Integer priority;
    public final String adUnitId;
    public final String networkName;

    public AdUnitInfo(String networkName, String adUnitId, String adFormat, String adSource, Integer priority) {
        this.networkName = networkName;
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.adSource = adSource;
        this.priority = priority;
    }
}
