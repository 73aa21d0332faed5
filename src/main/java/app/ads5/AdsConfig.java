/*
 * Holds ad unit ids and ad loading switches in final fields, set once through the long constructor
 * and read by the ads code; ActionRunnable, for example, checks backgroundLoading. getAdUnitId
 * maps an ad type to the unit id to request, with a fallback rule for app-open ads. equals,
 * hashCode and toString give value semantics over the same sixteen fields and leave excludeSDKList
 * out of all three.
 */
package app.ads5;

import android.app.Activity;
import android.text.TextUtils;

import admodel.AdType;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AdsConfig {
    public final String appOpenAdUnitId;
    public final String appOpenAdUnitIdAdmobFallback;
    /**
     * When true, app-open requests always use the fallback id, even if appOpenAdUnitId is set.
     */
    public final boolean appOpenAdmobAlwaysFallback;
    public final Class<? extends Activity> backToFrontActivityClass;
    /**
     * Read by ActionRunnable: when set, ad loading resumes after the network returns even while
     * the app is not in the foreground.
     */
    public final boolean backgroundLoading;
    public final Map<String, String> bannerAdSceneToAdUnit;
    public final String bannerAdUnitId;
    public final boolean disableAutoAdLoading;
    public final boolean disableBackupAdLoading;
    public final Set<String> excludeSDKList;
    public final String interstitialAdUnitId;
    public final String mediationAppId;
    public final boolean mute;
    public final String nativeAdUnitId;
    public final long retryInterval;
    public final String rewardedAdUnitId;
    public final String rewardedInterstitialAdUnitId;

    /**
     * Every field is taken by position, with several neighbouring strings and booleans of the same
     * type, so swapped arguments still compile and only show up as wrong ids or flags.
     */
    public AdsConfig(String interstitialAdUnitId, String rewardedAdUnitId, String nativeAdUnitId, String bannerAdUnitId, String appOpenAdUnitId, String appOpenAdUnitIdAdmobFallback, boolean appOpenAdmobAlwaysFallback, Class<? extends Activity> backToFrontActivityClass, String rewardedInterstitialAdUnitId, boolean backgroundLoading, long retryInterval, boolean mute, boolean disableBackupAdLoading, boolean disableAutoAdLoading, Map<String, String> bannerAdSceneToAdUnit, String mediationAppId, Set<String> excludeSDKList) {
        this.interstitialAdUnitId = interstitialAdUnitId;
        this.rewardedAdUnitId = rewardedAdUnitId;
        this.nativeAdUnitId = nativeAdUnitId;
        this.bannerAdUnitId = bannerAdUnitId;
        this.appOpenAdUnitId = appOpenAdUnitId;
        this.appOpenAdUnitIdAdmobFallback = appOpenAdUnitIdAdmobFallback;
        this.appOpenAdmobAlwaysFallback = appOpenAdmobAlwaysFallback;
        this.backToFrontActivityClass = backToFrontActivityClass;
        this.rewardedInterstitialAdUnitId = rewardedInterstitialAdUnitId;
        this.backgroundLoading = backgroundLoading;
        this.retryInterval = retryInterval;
        this.mute = mute;
        this.disableBackupAdLoading = disableBackupAdLoading;
        this.disableAutoAdLoading = disableAutoAdLoading;
        this.bannerAdSceneToAdUnit = bannerAdSceneToAdUnit;
        this.mediationAppId = mediationAppId;
        this.excludeSDKList = excludeSDKList;
    }

    public final String getAdUnitId(AdType adType) {
        // Switches on the AdType ordinal, so the mapping follows the enum's declaration order:
        // ordinals 0 to 4 give the interstitial, rewarded, banner, native and app-open ids.
        // Reordering AdType changes which id each type gets, and any other ordinal yields null.
        switch (adType.ordinal()) {
            case 0:
                return this.interstitialAdUnitId;
            case 1:
                return this.rewardedAdUnitId;
            case 2:
                return this.bannerAdUnitId;
            case 3:
                return this.nativeAdUnitId;
            case 4:
                // The always-fallback flag wins; otherwise the primary id is used unless it is
                // null or empty. With the flag false, an appOpenAdUnitId of "" returns the
                // fallback id, while "X" returns "X".
                if (this.appOpenAdmobAlwaysFallback) {
                    return this.appOpenAdUnitIdAdmobFallback;
                }
                if (TextUtils.isEmpty(this.appOpenAdUnitId)) {
                    return this.appOpenAdUnitIdAdmobFallback;
                }
                return this.appOpenAdUnitId;
            default:
                return null;
        }
    }

    public final boolean equals(Object obj) {
        // Requires exactly the same class, so null or any other type compares unequal.
        if (obj != null && AdsConfig.class == obj.getClass()) {
            AdsConfig adsConfig = (AdsConfig) obj;
            // Primitives are compared first, then the ten object fields with Objects.equals, so
            // null equals null; excludeSDKList is not compared, so two configs that differ only
            // there are equal.
            if (this.appOpenAdmobAlwaysFallback != adsConfig.appOpenAdmobAlwaysFallback || this.backgroundLoading != adsConfig.backgroundLoading || this.retryInterval != adsConfig.retryInterval || this.mute != adsConfig.mute || this.disableBackupAdLoading != adsConfig.disableBackupAdLoading || this.disableAutoAdLoading != adsConfig.disableAutoAdLoading || !Objects.equals(this.interstitialAdUnitId, adsConfig.interstitialAdUnitId) || !Objects.equals(this.rewardedAdUnitId, adsConfig.rewardedAdUnitId) || !Objects.equals(this.nativeAdUnitId, adsConfig.nativeAdUnitId) || !Objects.equals(this.bannerAdUnitId, adsConfig.bannerAdUnitId) || !Objects.equals(this.appOpenAdUnitId, adsConfig.appOpenAdUnitId) || !Objects.equals(this.appOpenAdUnitIdAdmobFallback, adsConfig.appOpenAdUnitIdAdmobFallback) || !Objects.equals(this.backToFrontActivityClass, adsConfig.backToFrontActivityClass) || !Objects.equals(this.rewardedInterstitialAdUnitId, adsConfig.rewardedInterstitialAdUnitId) || !Objects.equals(this.bannerAdSceneToAdUnit, adsConfig.bannerAdSceneToAdUnit) || !Objects.equals(this.mediationAppId, adsConfig.mediationAppId)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Hashes the same sixteen fields that equals compares, so equal configs always get equal
        // hashes.
        return Objects.hash(this.interstitialAdUnitId, this.rewardedAdUnitId, this.nativeAdUnitId, this.bannerAdUnitId, this.appOpenAdUnitId, this.appOpenAdUnitIdAdmobFallback, Boolean.valueOf(this.appOpenAdmobAlwaysFallback), this.backToFrontActivityClass, this.rewardedInterstitialAdUnitId, Boolean.valueOf(this.backgroundLoading), Long.valueOf(this.retryInterval), Boolean.valueOf(this.mute), Boolean.valueOf(this.disableBackupAdLoading), Boolean.valueOf(this.disableAutoAdLoading), this.bannerAdSceneToAdUnit, this.mediationAppId);
    }

    public final String toString() {
        // Id strings are wrapped in single quotes, and a null id prints as 'null'; booleans, the
        // long, the class and the map are printed bare.
        StringBuilder sb = new StringBuilder("AdsConfig{interstitialAdUnitId='");
        sb.append(this.interstitialAdUnitId);
        sb.append("', rewardedAdUnitId='");
        sb.append(this.rewardedAdUnitId);
        sb.append("', nativeAdUnitId='");
        sb.append(this.nativeAdUnitId);
        sb.append("', bannerAdUnitId='");
        sb.append(this.bannerAdUnitId);
        sb.append("', appOpenAdUnitId='");
        sb.append(this.appOpenAdUnitId);
        sb.append("', appOpenAdUnitId_AdmobFallback='");
        sb.append(this.appOpenAdUnitIdAdmobFallback);
        sb.append("', appOpenAdmobAlwaysFallback=");
        sb.append(this.appOpenAdmobAlwaysFallback);
        sb.append(", backToFrontActivityClass=");
        sb.append(this.backToFrontActivityClass);
        sb.append(", rewardedInterstitialAdUnitId='");
        sb.append(this.rewardedInterstitialAdUnitId);
        sb.append("', backgroundLoading=");
        sb.append(this.backgroundLoading);
        sb.append(", retryInterval=");
        sb.append(this.retryInterval);
        sb.append(", mute=");
        sb.append(this.mute);
        sb.append(", disableBackupAdLoading=");
        sb.append(this.disableBackupAdLoading);
        sb.append(", disableAutoAdLoading=");
        sb.append(this.disableAutoAdLoading);
        sb.append(", bannerAdSceneToAdUnit=");
        sb.append(this.bannerAdSceneToAdUnit);
        sb.append(", mediationAppId='");
        sb.append(this.mediationAppId);
        return sb.append("'}").toString();
    }

    public AdsConfig() {
        throw null;
    }
}
