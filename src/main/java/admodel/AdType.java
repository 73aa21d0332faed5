package admodel;

/**
 * The ad formats the app shows. The order is relied on (MaxIlrdReporter maps ordinals to
 * AppLovin's format labels), so new formats go at the end.
 */
public enum AdType {
    Interstitial("interstitial"),
    Rewarded("rewarded"),
    Banner("banner"),
    Native("native"),
    AppOpen("app_open"),
    RewardedInterstitial("rewarded_interstitial");

    private final String name;

    AdType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The format name that analytics and ad-limit logs report. */
    public String getFormatName() {
        return name;
    }
}
