package app.ads5;

import android.app.Activity;
import android.os.SystemClock;

import app.core3.Logger2;
import com.velvotra.core.AdsManager;
import com.velvotra.core.AdsProvider;
import com.velvotra.core.PendingAdsManager;

import java.util.ArrayList;

/**
 * Runs once the mediation finishes initializing. It marks the manager initialized, loads ads
 * unless auto-loading is off, then replays the native and banner requests queued earlier.
 */
public final class AdInitializedCallback implements AdsProvider.AdsProviderMarker {
    public final AdsManager mediation;
    public final long startTime;

    public AdInitializedCallback(AdsManager mediation, long startTime) {
        this.mediation = mediation;
        this.startTime = startTime;
    }

    @Override // com.velvotra.core.AdsProvider.AdsProviderMarker
    public final void onInitialized() {
        AdsManager mediation = this.mediation;
        long startTime = this.startTime;
        Logger2 logger = AdsManager.LOGGER;
        logger.info("AdMediation initialized, used " + (SystemClock.elapsedRealtime() - startTime) + "ms");
        // Set before the queued requests below are replayed, so those loads see an initialized
        // manager.
        mediation.initialized = true;
        if (!mediation.autoLoadDisabled) {
            logger.info("Load ads after ad initialized");
            mediation.loadAds();
        } else {
            logger.debug("Auto ads loading is disabled, don't load ads after ad initialized");
        }
        // Load the ads that were requested before the mediation was ready
        PendingAdsManager pendingAds = mediation.pendingAds;
        ArrayList pendingNativeAds = pendingAds.pendingNativeAds;
        int size = pendingNativeAds.size();
        ArrayList pendingBannerAds = pendingAds.pendingBannerAds;
        String message = "==> resumePendingAds, pendingNative: " + size + ", pendingBanner: " + pendingBannerAds.size();
        PendingAdsManager.LOGGER.debug(message);
        for (PendingAdsManager.PendingNativeAd nativeAd : (ArrayList<PendingAdsManager.PendingNativeAd>) pendingNativeAds) {
            // The new presenter is stored on the queued entry itself, replacing whatever it held.
            nativeAd.presenter = AdsManager.getInstance().loadNativeAd(nativeAd.scene);
        }
        // Cleared only after the loop, because removing entries while iterating would throw
        // ConcurrentModificationException.
        pendingNativeAds.clear();
        for (PendingAdsManager.PendingBannerAd bannerAd : (ArrayList<PendingAdsManager.PendingBannerAd>) pendingBannerAds) {
            AdsManager manager = AdsManager.getInstance();
            Activity activity = bannerAd.activity;
            String scene = bannerAd.scene;
            AdsManager.BannerAdListener listener = bannerAd.listener;
            // The banner is loaded with the activity, container, scene and listener captured when
            // it was queued.
            bannerAd.presenter = manager.loadBannerAd(activity, bannerAd.container, scene, listener);
        }
        pendingBannerAds.clear();
    }
}
