package admodel;

/**
 * Revenue of one ad impression, as an ad network reports it when the ad is paid for.
 */
public final class AdInfo {
    public final AdType adType;
    public final String networkName;
    public final String adUnitId;
    public final String currency;
    public final double revenue;
    public final String scene;
    public final String impressionId;

    public AdInfo(AdType adType, String networkName, String adUnitId, String currency, double revenue, String scene, String impressionId) {
        this.adType = adType;
        this.networkName = networkName;
        this.adUnitId = adUnitId;
        this.currency = currency;
        this.revenue = revenue;
        this.scene = scene;
        this.impressionId = impressionId;
    }

    @Override
    public String toString() {
        return "AdInfo{adType=" + adType + ", networkName=" + networkName + ", adUnitId=" + adUnitId + ", currency=" + currency + ", revenue=" + revenue + ", scene=" + scene + ", impressionId=" + impressionId + "}";
    }
}
