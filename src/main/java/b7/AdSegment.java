package b7;

import org.json.JSONObject;

/**
 * One eCPM segment from remote config: users whose interstitial eCPM reaches ecpm get this
 * segment's ad units.
 */
public final class AdSegment {
    public final String name;
    public final double ecpm;
    public final String interstitialAdUnitId;
    public final String nativeAdUnitId;
    public final String bannerAdUnitId;
    public final String appOpenAdUnitId;
    public final String appOpenAdUnitIdAdmobFallback;
    public final boolean appOpenAdmobAlwaysFallback;

    public AdSegment(String name, double ecpm, String interstitialAdUnitId, String nativeAdUnitId, String bannerAdUnitId, String appOpenAdUnitId, String appOpenAdUnitIdAdmobFallback, boolean appOpenAdmobAlwaysFallback) {
        this.name = name;
        this.ecpm = ecpm;
        this.interstitialAdUnitId = interstitialAdUnitId;
        this.nativeAdUnitId = nativeAdUnitId;
        this.bannerAdUnitId = bannerAdUnitId;
        this.appOpenAdUnitId = appOpenAdUnitId;
        this.appOpenAdUnitIdAdmobFallback = appOpenAdUnitIdAdmobFallback;
        this.appOpenAdmobAlwaysFallback = appOpenAdmobAlwaysFallback;
    }

    static AdSegment fromJson(JSONObject json) {
        return new AdSegment(json.optString("Name", null), json.optDouble("Ecpm", 0.0), json.optString("InterstitialAdUnitId", null), json.optString("NativeAdUnitId", null), json.optString("BannerAdUnitId", null), json.optString("AppOpenAdUnitId", null), json.optString("AppOpenAdUnitIdAdmobFallback", null), json.optBoolean("AppOpenAdmobAlwaysFallback", false));
    }
}
