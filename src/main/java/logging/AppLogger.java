package logging;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.consent.UmpHelper;
import app.core3.Logger2;
import app.device.AndroidUtils;

import app.remoteconfig.ConfigObject;
import app.remoteconfig.RemoteConfigManager2;

/**
 * Ads configuration helper: its logger, whether the consent (UMP) flow must run for this user, and
 * the ad units and loading behaviour read from remote config ("ads" / "AdUnits", "AdBehavior").
 */
public final class AppLogger {
    public static final Logger2 logger = new Logger2("AppLogger");
    /** Scenes without ads when remote config names none. */
    public static final String[] defaultDisabledScenes = new String[0];

    private AppLogger() {
    }

    /**
     * Consent is asked only in the EEA. The answer is worked out once from the device's region and kept
     * in UmpHelper.cachedRequirement for the rest of the process.
     */
    public static boolean isUmpRequired(Context context) {
        Boolean cached = UmpHelper.cachedRequirement;
        if (cached != null) {
            return cached;
        }
        String region = AndroidUtils.getRegion(context);
        boolean required = region != null && UmpHelper.eeaCountryCodes.contains(region.toUpperCase());
        logger.debug("Region: " + region + ", ump required: " + required);
        UmpHelper.cachedRequirement = required;
        return required;
    }

    public static AdUnitConfig getAdUnitConfig() {
        ConfigObject object = RemoteConfigManager2.getInstance().getObject("ads", "AdUnits", null);
        AdUnitConfig config = new AdUnitConfig();
        if (object != null) {
            config.mediation = object.getString("Mediation", null);
            config.sdkKey = object.getString("SdkKey", null);
            config.interstitialAdUnitId = object.getString("Interstitial", null);
            config.nativeAdUnitId = object.getString("Native", null);
            config.bannerAdUnitId = object.getString("Banner", null);
            config.appOpenAdUnitId = object.getString("AppOpen", null);
            config.appOpenAdUnitIdAdmobFallback = object.getString("AppOpenAdmobFallback", null);
            config.appOpenAdmobAlwaysFallback = object.getBoolean("AppOpenAdmobAlwaysFallback");
        }
        return config;
    }

    public static AdBehaviorConfig getBehaviorConfig() {
        ConfigObject object = RemoteConfigManager2.getInstance().getObject("ads", "AdBehavior", null);
        AdBehaviorConfig config = new AdBehaviorConfig();
        if (object != null) {
            config.backgroundLoading = object.getBoolean("BackgroundLoading");
            config.retryIntervalMillis = object.getTimeMillis(0L, "RetryInterval");
            config.mute = object.getBoolean("Mute");
            config.disableBackupAdLoading = object.getBoolean("DisableBackupAdLoading");
        }
        String[] excluded = RemoteConfigManager2.getInstance().getStringArray(RemoteConfigManager2.getInstance().createPrefixedKey("ads", "ExcludeSDKList"), null);
        if (excluded != null) {
            config.excludeSDKList.addAll(Arrays.asList(excluded));
        }
        return config;
    }

    /** The mediation and ad unit ids; unset values stay null (no ad unit, so no ad of that type). */
    public static final class AdUnitConfig {
        public String mediation;
        public String sdkKey;
        public String interstitialAdUnitId;
        public String nativeAdUnitId;
        public String bannerAdUnitId;
        public String appOpenAdUnitId;
        public String appOpenAdUnitIdAdmobFallback;
        public boolean appOpenAdmobAlwaysFallback;
    }

    /** How ads load; a retry interval of 0 lets AdManager use its own default. */
    public static final class AdBehaviorConfig {
        public long retryIntervalMillis;
        public boolean backgroundLoading;
        public boolean mute;
        public boolean disableBackupAdLoading;
        public final Set<String> excludeSDKList = new HashSet<>();
    }
}
