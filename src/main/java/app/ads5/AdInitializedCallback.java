/*
 * Runs when ad mediation finishes starting up. onInitialized logs how long setup took, marks the
 * AdsManager initialized and calls loadAds unless auto loading is disabled. It then replays every
 * queued native and banner request against AdsManager.getInstance(), stores each returned delegate
 * on its wrapper, and empties both queues.
 */
package app.ads5;

import android.app.Activity;
import android.os.SystemClock;

import app.core3.Logger2;
import com.velvotra.core.AdsManager;
import com.velvotra.core.AdsProvider;
import com.velvotra.core.AdViewManager;

import java.util.ArrayList;

public final class AdInitializedCallback implements AdsProvider.AdsProviderMarker {
    public final AdsManager mediation;
    public final long startTime;

    public AdInitializedCallback(AdsManager mediation, long startTime) {
        this.mediation = mediation;
        this.startTime = startTime;
    }

    public final void onInitialized() {
        AdsManager mediation = this.mediation;
        long startTime = this.startTime;
        Logger2 logger = AdsManager.logger;
        // startTime must come from SystemClock.elapsedRealtime, the clock it is subtracted from;
        // for example, a start at 5000 and a call at 5750 logs 750ms.
        logger.info("AdMediation initialized, used " + (SystemClock.elapsedRealtime() - startTime) + "ms");
        mediation.initialized = true;
        if (!mediation.autoLoadDisabled) {
            logger.info("Load ads after ad initialized");
            mediation.loadAds();
        } else {
            logger.debug("Auto ads loading is disabled, don't load ads after ad initialized");
        }
        // Load the ads that were requested before the mediation was ready
        // AdViewManager keeps the queued native requests in bannerAdWrappers and the queued
        // banners in adViewWrappers.
        AdViewManager pendingAds = mediation.adViewManager;
        ArrayList pendingNativeAds = pendingAds.bannerAdWrappers;
        int size = pendingNativeAds.size();
        ArrayList pendingBannerAds = pendingAds.adViewWrappers;
        String message = "==> resumePendingAds, pendingNative: " + size + ", pendingBanner: " + pendingBannerAds.size();
        logger.debug(message);
        // Each replayed native request goes through AdsManager.getInstance() rather than the
        // mediation field, and its wrapper's delegate is replaced by what loadNativeAd returns.
        for (AdViewManager.BannerAdWrapper nativeAd : (ArrayList<AdViewManager.BannerAdWrapper>) pendingNativeAds) {
            nativeAd.delegate = AdsManager.getInstance().loadNativeAd(nativeAd.listener);
        }
        // Cleared only after the loop, since removing inside the for-each would throw
        // ConcurrentModificationException; clearing also keeps a later onInitialized call from
        // replaying these requests.
        pendingNativeAds.clear();
        for (AdViewManager.NativeAdWrapper bannerAd : (ArrayList<AdViewManager.NativeAdWrapper>) pendingBannerAds) {
            AdsManager manager = AdsManager.getInstance();
            Activity activity = bannerAd.activity;
            String scene = bannerAd.adUnitId;
            AdsManager.BannerAdShowListener listener = bannerAd.listener;
            // The wrapper's adUnitId is passed as the scene argument.
            bannerAd.delegate = manager.createBannerAd(activity, bannerAd.container, scene, listener);
        }
        pendingBannerAds.clear();
    }
}
