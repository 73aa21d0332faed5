/*
 * Adapts the Google Mobile Ads SDK to the app's AdsProvider interface, holding one provider object
 * per ad format and returning them from the getters. initialize2 starts SDK setup on a new thread
 * and an AdLoadTimer that polls the volatile initialized flag and reports to the callback on the
 * main thread. A mute request is stored in appMuted and applied at once if already initialized,
 * otherwise when the timer's runnable marks initialization.
 */
package ads.admob;

import android.content.Context;

import app.ads5.AdInitializedCallback;
import app.ads5.AdsUtils;
import app.core3.Logger2;
import app.ui.padding.InspectorClosedListener;

import com.velvotra.core.ListenerHolder;
import com.velvotra.core.AdsManager;
import com.velvotra.core.AdsProvider;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import ora.lib.ads.AdsDebugActivity;

public final class AdmobAdsProvider implements AdsProvider {
    /**
     * One logger shared by all instances of this class.
     */
    public static final Logger2 LOG = Logger2.forClass(AdmobAdsProvider.class);

    public final Context context;
    public final ListenerHolder config;
    public final AdmobInterstitialAdProvider bannerManager;
    public final AdmobRewardedAdProvider interstitialManager;
    public final AdmobRewardedInterstitialAdProvider rewardedManager;
    public final AdmobNativeAdProvider nativeManager;
    public final AdmobBannerAdProvider appOpenManager;
    public final AdmobAppOpenAdProvider rewardedInterstitialManager;
    /**
     * Volatile so a write made on one thread is seen by the timer's ticks and by initialize2 on
     * another without locking.
     */
    public volatile boolean initialized;
    /**
     * Read by the initialization runnables, which mute the SDK when it is true.
     */
    public boolean appMuted = false;

    public AdmobAdsProvider(Context context, ListenerHolder config) {
        // The application context is kept here, while the per-format providers below get the
        // context exactly as passed.
        this.context = context.getApplicationContext();
        this.config = config;
        this.bannerManager = new AdmobInterstitialAdProvider(context, config);
        this.interstitialManager = new AdmobRewardedAdProvider(context, config);
        this.rewardedManager = new AdmobRewardedInterstitialAdProvider(context, config);
        this.nativeManager = new AdmobNativeAdProvider(config);
        this.appOpenManager = new AdmobBannerAdProvider(context, config);
        this.rewardedInterstitialManager = new AdmobAppOpenAdProvider(context, config);
    }

    @Override
    public final void setAdsDebugEnabled(boolean adsDebugEnabled) {
        // Only logs a warning; nothing is changed.
        LOG.warn("Admob does not support enable log programmatically", null);
    }

    @Override
    public final void setVerboseLogEnabled(boolean verboseLogEnabled) {
        if (verboseLogEnabled) {
            // Registers this device as a test device using the MD5 of its Android ID; the else
            // branch installs an empty configuration, dropping any test IDs set before.
            List<String> testDeviceIds = Collections.singletonList(AdsUtils.md5AndroidId(this.context));
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
        } else {
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        }
    }

    @Override
    public final void setTestModeEnabled(boolean testModeEnabled) {
        // Test mode here means muting app audio through the SDK.
        this.appMuted = testModeEnabled;
        if (this.initialized) {
            MobileAds.setAppMuted(this.appMuted);
        }
    }

    @Override
    public final void setTestDeviceIds2(Set<String> testDeviceIds) {

    }

    @Override
    public final void warmUp() {

    }

    @Override
    public final void initialize2(String culture, AdInitializedCallback listener) {
        LOG.info("==> initialize");
        // Once initialized, a further call returns without calling the listener again.
        if (this.initialized) {
            return;
        }
        // SDK setup starts on its own thread first, then the timer begins polling for its result.
        new Thread(new BackgroundTask(this, 0)).start();
        new AdLoadTimer(this, listener).start();
    }

    @Override
    public final void setAutoLoadEnabled(boolean autoLoadEnabled) {
    }

    @Override
    public final String getName() {
        return "admob";
    }

    @Override
    public final AdsManager.AppOpenPresenter getAppOpenAd() {
        return this.rewardedInterstitialManager;
    }

    @Override
    public final AdsManager.RewardedAdPresenter getRewardedAd() {
        return this.interstitialManager;
    }

    @Override
    public final AdsManager.NativeAdLoaderPresenter getNativeAdPresenter() {
        return this.nativeManager;
    }

    @Override
    public final AdsManager.RewardedInterstitialPresenter getRewardedInterstitialAd() {
        return this.rewardedManager;
    }

    @Override
    public final AdsManager.BaseNativeAd<?, ?, ?> getNativeAd() {
        // Builds a new native ad presenter on each call, whereas the other getters return the
        // instances created in the constructor.
        return new AdmobNativeAdPresenter(this.config);
    }

    @Override
    public final AdsManager.BannerAdFactory getBannerAdFactory() {
        return this.appOpenManager;
    }

    @Override
    public final AdsManager.InterstitialAd2 getInterstitialAd() {
        return this.bannerManager;
    }

    @Override
    public final void showDebugPage(AdsDebugActivity activity) {
        // Opens the SDK's ad inspector over the debug activity.
        MobileAds.openAdInspector(activity, new InspectorClosedListener());
    }
}
