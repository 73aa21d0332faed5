/*
 * Coordinates ad loading across formats. A singleton holds presenters for interstitial, app-open,
 * rewarded, rewarded-interstitial and native ads, plus a banner factory, an AdsProvider, a
 * ShowPolicy gate and an AdsConfig; this class reads the presenters, factory, provider and gate
 * but does not create them. Setup runs only once both configured and loadingStarted are true.
 * startLoading sets loadingStarted and calls doInitializeIfNeeded, which ties app foreground and
 * background changes to pausing and resuming the presenters, watches network availability, sets up
 * and initializes the provider, and starts an app-open load. Until initialized turns true, banner
 * and native requests return pending wrappers kept in adViewManager.
 */
package com.velvotra.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.facebook.ads.AudienceNetworkAds;

import java.util.ArrayList;
import java.util.UUID;

import app.base.BaseActivity;

import app.core3.Logger2;

import ads.admob.AdmobNativeAdProvider;

import app.ads5.ActionRunnable;
import app.ads5.AdInitializedCallback;
import app.ads5.AdsConfig;
import app.ads5.ShowPolicy;
import app.ads5.CurrentActivityHolder;
import adsupport.NativeAdViewConfig;
import app.ads5.SwitchTask;

import admodel.AdInfo;
import admodel.AdType;


public final class AdsManager {

    public static final Logger2 logger = Logger2.forClass(AdsManager.class);

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    public static volatile AdsManager instance;
    /**
     * Posts work to the main thread, such as the network-available action and native ad loading.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Collects the pending banner and native wrappers that are handed out before initialization
     * finishes.
     */
    public final AdViewManager adViewManager = new AdViewManager();
    public Application application;

    public NativeAdLoaderPresenter nativePresenter;
    public RewardedAdPresenter rewardedPresenter;
    public RewardedInterstitialPresenter rewardedInterstitialPresenter;
    public InterstitialAd2 interstitialPresenter;
    public AppOpenPresenter appOpenPresenter;

    public final ListenerHolder listenerHolder = new ListenerHolder();
    public BannerAdFactory bannerFactory;

    public AdsProvider adsProvider;
    public ShowPolicy gate;
    public AdsConfig config;
    /**
     * None of initialized, configured or loadingStarted is cleared in this class, and neither
     * initialized nor configured is set here.
     */
    public volatile boolean initialized = false;
    public volatile boolean configured = false;
    public volatile boolean loadingStarted = false;

    public boolean personalizedAds = false;
    public boolean verboseLogging = false;
    /**
     * When true, a return to the foreground does not resume loading, either before or after
     * initialization.
     */
    public boolean autoLoadDisabled = false;

    public static AdsManager getInstance() {
        if (instance == null) {
            synchronized (AdsManager.class) {
                if (instance == null) {
                    instance = new AdsManager();
                }
            }
        }
        return instance;
    }

    public static void markStartTime() {
        // Uses elapsedRealtime, a monotonic clock that keeps counting during sleep, for the
        // app-open controller's lastForegroundTime.
        BackToFrontAppOpenAdController.getInstance().lastForegroundTime = SystemClock.elapsedRealtime();
    }

    /**
     * Calls resume2 on all five presenters in a fixed order, so every presenter must already be
     * set.
     */
    public static void resumeLoadAds(AdsManager adsManager) {
        logger.debug("==> resumeLoadAds");
        adsManager.interstitialPresenter.resume2();
        adsManager.appOpenPresenter.resume2();
        adsManager.rewardedPresenter.resume2();
        adsManager.rewardedInterstitialPresenter.resume2();
        adsManager.nativePresenter.resume2();
    }

    public static void setHeldActivity(Activity heldActivity) {
        logger.debug("setHeldActivity, heldActivity: " + heldActivity.getClass().getSimpleName());
        // Only the first activity is kept; later calls leave the held activity unchanged.
        if (CurrentActivityHolder.getInstance().currentActivity == null) {
            CurrentActivityHolder.getInstance().currentActivity = heldActivity;
        }
    }

    public final void doInitializeIfNeeded() {
        // Returns quietly until both flags are true. Each full run adds another app-state listener
        // and network callback, so startLoading's loadingStarted check limits it to one run from
        // that path.
        if (!configured || !loadingStarted) {
            return;
        }

        logger.debug("==> doInitializeIfNeeded");

        AdsAppStateController controller = AdsAppStateController.getInstance();
        AdsAppStateController.AppStateListener listener = new AdsAppStateController.AppStateListener() {
            @Override
            public final void onAppGoBackground() {
                logger.debug("==> onAppGoBackground");
                // With background loading allowed, nothing is paused, including the app-open
                // presenter.
                if (config.backgroundLoading) {
                    logger.debug("Allow background loading, NO need to pause load ads");
                    return;
                }

                // Every presenter is paused only after initialization; before that, only the
                // app-open pause that follows takes effect.
                if (initialized) {
                    logger.info("Pause ads loading");
                    logger.debug("==> pauseLoadAds");
                    interstitialPresenter.pause2();
                    appOpenPresenter.pause2();
                    rewardedPresenter.pause2();
                    rewardedInterstitialPresenter.pause2();
                    nativePresenter.pause2();
                }

                // Runs whether or not initialization is done, so the app-open presenter is
                // always paused on background.
                appOpenPresenter.pause2();
            }

            @Override
            public final void onAppGoForeground() {
                logger.debug("==> onAppGoForeground");
                // After initialization, every presenter resumes; before it, only app-open resumes,
                // and autoLoadDisabled blocks both cases.
                if (initialized) {
                    if (!autoLoadDisabled) {
                        logger.info("Resume ads loading");
                        AdsManager.resumeLoadAds(AdsManager.this);
                    } else {
                        logger.debug("Auto ads loading is disabled, don't resume ads loads");
                    }
                } else {
                    // Before initialization, only the app-open presenter is resumed.
                    if (!autoLoadDisabled) {
                        logger.info("Load app open immediately, even when initialization is not done yet");
                        appOpenPresenter.resume2();
                    } else {
                        logger.debug("Auto ads loading is disabled, don't resume loading app open ads");
                    }
                }
            }
        };
        // Registered on the shared controller, so this listener outlives any single activity.
        controller.listeners.add(listener);

        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Matches any network that reports internet capability.
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        try {
            // Captured so that onAvailable can ignore the callback that fires right after
            // registration for an already connected network.
            long startTime = SystemClock.elapsedRealtime();
            cm.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // 注册后一秒内的回调忽略
                    if (SystemClock.elapsedRealtime() - startTime < 1000) {
                        return;
                    }

                    logger.debug("==> onNetworkAvailable");
                    // Network callbacks arrive off the main thread, so the reaction is posted
                    // through mainHandler.
                    mainHandler.post(new ActionRunnable(this, 0));
                }
            });
        } catch (Exception e) {
            // If registration fails, the error is logged and setup continues without network
            // monitoring.
            logger.error(null, e);
        }

        // Passed to AdInitializedCallback together with this manager.
        final long initStartTime = SystemClock.elapsedRealtime();
        AudienceNetworkAds.initialize(application);
        // Provider flags are applied before initialize2; setConfig applies the three config-based
        // ones again if the config changes later.
        adsProvider.setAdsDebugEnabled(personalizedAds);
        adsProvider.warmUp();
        adsProvider.setVerboseLogEnabled(verboseLogging);
        adsProvider.setTestModeEnabled(config.mute);
        adsProvider.setAutoLoadEnabled(config.disableBackupAdLoading);
        adsProvider.setTestDeviceIds2(config.excludeSDKList);
        // config must already be set here; the mediation app id comes from it.
        adsProvider.initialize2(config.mediationAppId, new AdInitializedCallback(this, initStartTime));

        // The app-open load starts now, without waiting for the initialization callback.
        appOpenPresenter.loadAd();
    }

    public final void notifyAdEvent(AdType adType, String placement, String adMediationId) {
        // Every registered listener gets onAdShown, with adMediationId passed as the provider
        // argument.
        ArrayList<AdEventListener> listeners = listenerHolder.listeners;
        if (!listeners.isEmpty()) {
            for (AdEventListener listener : listeners) {
                listener.onAdShown(adType, placement, adMediationId);
            }
        }
    }

    public final void notifyAdPrepared(AdType adType, String placement) {
        // Forwards to every listener's onAdPrepared in registration order.
        ArrayList<AdEventListener> listeners = listenerHolder.listeners;
        if (!listeners.isEmpty()) {
            for (AdEventListener listener : listeners) {
                listener.onAdPrepared(adType, placement);
            }
        }
        switch (adType) {
            default:
                break;
        }
    }

    public final void loadAds() {
        logger.debug("==> loadAds");
        // Requests a load from each presenter in a fixed order; all five must be set.
        interstitialPresenter.loadAd();
        appOpenPresenter.loadAd();
        rewardedPresenter.loadAd();
        rewardedInterstitialPresenter.loadAd();
        nativePresenter.loadAd();
    }

    public final void setConfig(AdsConfig config) {
        this.config = config;

        // If no provider exists yet, the stored config is applied later in doInitializeIfNeeded.
        if (adsProvider != null) {
            adsProvider.setTestModeEnabled(config.mute);
            adsProvider.setAutoLoadEnabled(this.config.disableBackupAdLoading);
            adsProvider.setTestDeviceIds2(this.config.excludeSDKList);
        }
    }

    public final void startLoading() {
        logger.debug("==> startLoading");

        // A second call is a no-op, so setup is not repeated from here.
        if (loadingStarted) {
            return;
        }

        loadingStarted = true;
        doInitializeIfNeeded();
    }

    public final boolean isAdReady(AdType adType, String placement) {
        // Checks only policy and configuration: true when the gate allows this type and placement
        // and the config has a non-empty unit id for the type. It does not check whether an ad has
        // loaded.
        if (gate != null && gate.canShowAd(adType, placement)) {
            if (config != null) {
                if (!TextUtils.isEmpty(config.getAdUnitId(adType))) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isAppOpenAdReady() {
        // Null-safe; returns false until a presenter is set, and otherwise asks whether that
        // presenter has an ad ready.
        return appOpenPresenter != null && appOpenPresenter.isReady();
    }

    public final boolean isInterstitialAdReady() {
        return interstitialPresenter != null && interstitialPresenter.isReady();
    }

    public final boolean isNativeAdReady() {
        return nativePresenter != null && nativePresenter.isReady();
    }

    public final BannerAd2 createBannerAd(Activity activity, ViewGroup adContainer, String placement, BannerAdShowListener listener) {
        // Before initialization, the caller gets a wrapper recorded in
        // adViewManager.adViewWrappers instead of a real banner.
        if (!initialized) {
            logger.debug("Ads is not initialized, create PendingBannerAdPresenter");
            AdViewManager.NativeAdWrapper presenter = new AdViewManager.NativeAdWrapper(adViewManager, activity, adContainer, placement, listener);
            adViewManager.adViewWrappers.add(presenter);
            return presenter;
        }

        // Returns null when the banner unit id is empty or the gate forbids ads or this placement,
        // so callers must handle null.
        if (!TextUtils.isEmpty(config.bannerAdUnitId) && gate.isAdsAllowed() && gate.canShowAd(AdType.Banner, placement)) {
            return bannerFactory.createBanner(activity, adContainer, placement, listener);
        } else {
            return null;
        }
    }

    public final NativeAdPresenter loadNativeAd(NativeAdLoadedListener loadListener) {
        // Before initialization, the caller gets a wrapper recorded in
        // adViewManager.bannerAdWrappers.
        if (!initialized) {
            logger.debug("Ads is not initialized, create PendingNativeAdPresenter");
            AdViewManager.BannerAdWrapper presenter = new AdViewManager.BannerAdWrapper(adViewManager, loadListener);
            adViewManager.bannerAdWrappers.add(presenter);
            return presenter;
        }

        if (!TextUtils.isEmpty(config.nativeAdUnitId) && gate.isAdsAllowed()) {
            BaseNativeAd<?, ?, ?> nativeAd = adsProvider.getNativeAd();
            // The callback is set before posting because setNativeAd calls it with no null check.
            nativeAd.callback = loadListener;
            mainHandler.post(new SwitchTask(0, this, nativeAd));
            // Returned at once, before loading finishes; the listener reports completion.
            return nativeAd;
        } else {
            return null;
        }
    }

    /**
     * Common contract for full-screen and native loaders; the app-state listener drives pause2 and
     * resume2.
     */
    public interface AdPresenter {
        boolean isReady();

        void pause2();

        void resume2();

        void loadAd();
    }

    public interface RewardedAdPresenter extends AdPresenter {
    }

    public interface BannerAdFactory {
        BannerAd2 createBanner(Activity activity, ViewGroup adContainer, String placement, BannerAdShowListener listener);
    }

    public interface RewardedInterstitialPresenter extends AdPresenter {
    }

    public interface NativeAdLoaderPresenter extends AdPresenter {
        void loadNativeAd(BaseNativeAd baseNativeAd);
    }

    public interface InterstitialAd2 extends AdPresenter {
        void show(Activity activity, String placement, AdShowCallback callback);
    }

    public interface AppOpenPresenter extends AdPresenter {
        void show(BaseActivity activity, String placement, InterstitialAdListener listener);
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded();
    }

    /**
     * Generic holder for one provider's native ad, loader and listener. setNativeAd fills it and
     * notifies callback, destroy releases it, and show hands off to the provider's renderAd.
     */
    public static abstract class BaseNativeAd<NativeAd, NativeAdLoader, NativeAdListener> implements NativeAdPresenter {
        public NativeAd nativeAd;
        public NativeAdLoader nativeAdLoader;
        public NativeAdListener nativeAdListener;
        public NativeAdLoadedListener callback;
        public String adId;
        public boolean destroyed;

        public BaseNativeAd() {
            destroyed = false;
        }

        public final void setNativeAd(Object ad, MaxNativeAdLoader adLoader, AdmobNativeAdProvider.LoadListener adListener) {
            // Each call assigns a fresh random id, so reloading the same holder changes adId.
            this.adId = UUID.randomUUID().toString();
            // Unchecked casts: a type mismatch surfaces only where a field is used as its generic
            // type.
            this.nativeAd = (NativeAd) ad;
            this.nativeAdLoader = (NativeAdLoader) adLoader;
            this.nativeAdListener = (NativeAdListener) adListener;
            callback.onNativeAdLoaded();
        }

        public abstract void releaseAd();

        @Override
        public final void destroy() {
            // The provider resources are released before destroyed is set.
            releaseAd();
            this.destroyed = true;
        }

        @Override
        public final void show(ViewGroup adContainer, NativeAdViewConfig viewConfig, String placement, AdShowListener impressionListener) {
            renderAd(adContainer, viewConfig, placement, impressionListener);
        }

        public abstract void renderAd(ViewGroup adContainer, NativeAdViewConfig viewConfig, String placement, AdShowListener impressionListener);
    }

    /**
     * Shared return type for both real native ads and the pending wrappers handed out before
     * initialization.
     */
    public interface NativeAdPresenter {
        void show(ViewGroup nativeAdContainer, NativeAdViewConfig viewConfig, String placement, AdShowListener impressionListener);
        void destroy();
    }

    public interface AdShowListener {
        default void onAdStarted() {
        }

        default void onAdShowed() {
        }
    }

    public interface AdShowCallback {
        default void onAdStarted() {
        }

        default void onAdClosed() {
        }

        default void onAdShowed() {
        }
    }

    public interface BannerAd2 {
        void destroy();

        void pause();

        void resume();
    }

    public interface BannerAdShowListener {
        default void onAdShowed() {
        }
    }

    public interface InterstitialAdListener {
        default void onAdLoaded() {
        }

        default void onAdClicked() {
        }

        default void onAdClosed() {
        }

        default void onAdShowed() {
        }

        default void onAdFailedToShow() {
        }
    }

    /**
     * Every method has an empty default, so implementers override only the events they need.
     */
    public interface AdEventListener {
        default void onAdInfo(AdInfo adInfo) {
        }

        default void onAdLoaded(AdType adType, String placement, String provider) {
        }

        default void onAdFailedToLoad(AdType adType, String placement, String provider) {
        }

        default void onAdShown(AdType adType, String placement, String provider) {
        }

        default void onAdImpression(AdType adType, String placement, String adUnitId) {
        }

        default void onAdPrepared(AdType adType, String placement) {
        }

        default void onAdClicked(AdType adType, String scene, String impressionId) {
        }

        default void onAdShowed(AdType adType, String scene, String impressionId) {
        }

        default void onAdClosed(AdType adType, String scene, String impressionId) {
        }
    }

}
