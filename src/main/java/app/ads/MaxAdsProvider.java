/*
 * Implements the ads provider on AppLovin MAX. The constructor builds one presenter per ad format,
 * all but the rewarded interstitial sharing the same listener holder, and most getters return
 * those single instances. initialize2 starts the SDK with a perf trace and a CountDownRetryTimer
 * and records the start time. Mute and backup-unit settings can arrive before the SDK is ready:
 * the setters store them in fields and apply them at once only when sdkInitialized is true.
 * onSdkInitialized sets that flag, applies any stored values and then notifies the caller.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.velvotra.core.ListenerHolder;
import com.velvotra.core.AdsManager;
import com.velvotra.core.AdsProvider;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ads5.AdInitializedCallback;
import app.ads5.AdsConfig;
import app.ads5.AdsUtils;
import app.core3.Logger2;
import app.inputmethod.DelegatingCallback;
import app.perf.PerfTracer;
import ora.lib.ads.AdsDebugActivity;

public final class MaxAdsProvider implements AdsProvider {
    public static final Logger2 logger = Logger2.getLogger(MaxAdsProvider.class);

    public final MaxInterstitialProvider interstitialProvider;
    public final MaxBannerAdProvider bannerProvider;
    public final MaxRewardedAdProvider rewardedProvider;
    public final MaxRewardedInterstitialAdProvider rewardedInterstitialProvider;
    public final NativeAdProvider nativeAdProvider;
    public final AppOpenAdProvider appOpenProvider;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in initialize2 from the monotonic clock; onSdkInitialized subtracts it to log init
     * latency.
     */
    public long initStartTime = 0;
    /**
     * Becomes true only in onSdkInitialized; before that, setTestModeEnabled and
     * setAutoLoadEnabled just record their values.
     */
    public boolean sdkInitialized = false;
    public boolean muted = false;
    public boolean backupAdsDisabled = false;
    public final Context appContext;
    public final ListenerHolder adsConfig;

    public MaxAdsProvider(Context context, ListenerHolder adsConfig) {
        // The application context is kept rather than the caller's, so this long-lived provider
        // does not hold on to an Activity.
        this.appContext = context.getApplicationContext();
        this.adsConfig = adsConfig;

        this.interstitialProvider = new MaxInterstitialProvider(adsConfig);
        this.rewardedProvider = new MaxRewardedAdProvider(adsConfig);
        this.rewardedInterstitialProvider = new MaxRewardedInterstitialAdProvider(appContext);
        this.nativeAdProvider = new NativeAdProvider(adsConfig);
        // The banner and app-open providers receive the caller's context, not the application
        // context.
        this.bannerProvider = new MaxBannerAdProvider(context, adsConfig);
        this.appOpenProvider = new AppOpenAdProvider(context, adsConfig);
    }

    @Override
    public String getName() {
        return "max";
    }

    @Override
    public void warmUp() {
        // Consent is granted and do-not-sell cleared on every call, regardless of any earlier
        // setting.
        AppLovinPrivacySettings.setHasUserConsent(true, appContext);
        AppLovinPrivacySettings.setDoNotSell(false, appContext);
    }

    @Override
    public void showDebugPage(AdsDebugActivity activity) {
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }

    @Override
    public void initialize2(String appId, final AdInitializedCallback callback) {
        AppLovinSdkInitializationConfiguration initConfig =
                AppLovinSdkInitializationConfiguration.builder(appId, appContext)
                        .setMediationProvider("max")
                        .build();

        logger.debug("Max do initialize");

        PerfTracer.getInstance();
        // The init trace starts before the SDK call and is handed, with kind 1, to the callback
        // passed to initialize.
        final Trace loadTrace = Trace.create("MaxMediationInit");
        loadTrace.start();
        initStartTime = SystemClock.elapsedRealtime();
        AppLovinSdk.getInstance(appContext).initialize(initConfig, new app.inputmethod.DelegatingCallback(loadTrace, 1));
        // The timer gets this provider and the caller's callback, and it starts right after the
        // SDK call is issued.
        new CountDownRetryTimer(this, callback).start();
    }

    @Override
    public void setTestDeviceIds2(Set<String> testDeviceIds) {
        // Replaces rather than merges: the set is cleared first, and a null argument leaves it
        // empty.
        MaxIlrdReporter.getInstance()
                .admobWaterfallNetworks.clear();
        if (testDeviceIds != null)
            MaxIlrdReporter.getInstance()
                    .admobWaterfallNetworks.addAll(testDeviceIds);
    }

    @Override
    public void setAutoLoadEnabled(boolean disabled) {
        // True means backup ad units are turned off. The value is applied now only if the SDK is
        // ready; otherwise onSdkInitialized applies it.
        backupAdsDisabled = disabled;

        if (sdkInitialized)
            updateBackupAdUnits();
    }

    /**
     * Syncs the SDK extra parameter with backupAdsDisabled. When false, it removes the key if
     * present. When true, it writes the interstitial and rewarded unit ids joined by commas,
     * skipping empty ones: ids int1 and rew1 give int1,rew1, and a lone int1 gives int1.
     */
    public void updateBackupAdUnits() {
        if (!backupAdsDisabled) {
            AppLovinSdkSettings appLovinSdkSettings = AppLovinSdk.getInstance(appContext).getSettings();
            Map<String, String> extraParams = appLovinSdkSettings.getExtraParameters();
            if (extraParams.containsKey("disable_b2b_ad_unit_ids"))
                appLovinSdkSettings.setExtraParameter("disable_b2b_ad_unit_ids", null);
        } else {
            AdsConfig conf = AdsManager.getInstance().config;
            // With no config, or with both ids empty below, it returns without touching any value
            // set earlier.
            if (conf == null)
                return;

            List<String> disabledUnitIds = new ArrayList<>();
            if (!TextUtils.isEmpty(conf.interstitialAdUnitId)) disabledUnitIds.add(conf.interstitialAdUnitId);
            if (!TextUtils.isEmpty(conf.rewardedAdUnitId)) disabledUnitIds.add(conf.rewardedAdUnitId);

            if (disabledUnitIds.isEmpty())
                return;

            StringBuilder sb = new StringBuilder();
            for (Iterator<String> iterator = disabledUnitIds.iterator(); iterator.hasNext(); ) {
                sb.append(iterator.next());
                if (iterator.hasNext()) sb.append(",");
            }

            String disabledUnitIdsStr = sb.toString();

            logger.debug("Disable backup ads loading, unitStr: " + disabledUnitIdsStr);
            AppLovinSdkSettings appLovinSdkSettings = AppLovinSdk.getInstance(appContext).getSettings();
            appLovinSdkSettings.setExtraParameter("disable_b2b_ad_unit_ids", disabledUnitIdsStr);
        }
    }

    @Override
    public void setAdsDebugEnabled(boolean enabled) {
        AppLovinSdk.getInstance(appContext).getSettings().setVerboseLogging(enabled);
    }

    @Override
    public void setVerboseLogEnabled(boolean enabled) {
        if (enabled) {
            // When enabled, the MD5 of the Android ID is registered as the AdMob test device. When
            // disabled, a default request configuration replaces it, dropping any test device ids.
            String admobTestDeviceId = AdsUtils.md5AndroidId(appContext);
            List<String> testDeviceIds = Collections.singletonList(admobTestDeviceId);
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
        } else {
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        }
    }

    @Override
    public void setTestModeEnabled(boolean enabled) {
        // Stored so onSdkInitialized can push it if the SDK is not yet ready.
        muted = enabled;

        if (sdkInitialized)
            AppLovinSdk.getInstance(appContext).getSettings().setMuted(muted);
    }

    @Override
    public AdsManager.BannerAdFactory getBannerAdFactory() {
        return bannerProvider;
    }

    @Override
    public AdsManager.BaseNativeAd<?, ?, ?> getNativeAd() {
        // Unlike the other getters, returns a new presenter on each call.
        return new NativeAdPresenter(adsConfig);
    }

    @Override
    public AdsManager.AppOpenPresenter getAppOpenAd() {
        return appOpenProvider;
    }

    @Override
    public AdsManager.RewardedAdPresenter getRewardedAd() {
        return rewardedProvider;
    }

    @Override
    public AdsManager.RewardedInterstitialPresenter getRewardedInterstitialAd() {
        return rewardedInterstitialProvider;
    }

    @Override
    public AdsManager.InterstitialAd2 getInterstitialAd() {
        return interstitialProvider;
    }

    @Override
    public AdsManager.NativeAdLoaderPresenter getNativeAdPresenter() {
        return nativeAdProvider;
    }

    public static void onSdkInitialized(MaxAdsProvider provider, AdInitializedCallback callback) {
        // Latency is the time elapsed since initialize2; for example, a start of 10000 and a
        // current time of 10350 give 350 ms.
        long latencyInMillis = SystemClock.elapsedRealtime() - provider.initStartTime;
        Context appContext = provider.appContext;
        logger.debug("==> onSdkInitialized, latency: " + latencyInMillis + "ms, AppLovinSdk.initialized: " + AppLovinSdk.getInstance(appContext).isInitialized());

        // Set before the stored settings are applied, so setters called from now on apply directly
        // instead of waiting.
        provider.sdkInitialized = true;

        if (provider.muted)
            AppLovinSdk.getInstance(appContext).getSettings().setMuted(provider.muted);
        if (provider.backupAdsDisabled)
            provider.updateBackupAdUnits();

        // The caller is notified last, after the stored settings are applied.
        callback.onInitialized();
    }
}
