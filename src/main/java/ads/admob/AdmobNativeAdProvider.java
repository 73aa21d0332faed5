/*
 * Keeps at most one AdMob native ad loaded and hands it to an AdmobNativeAdPresenter when asked.
 * doLoadAd runs the same guards as the app open provider plus a check for a held activity, stamps
 * loadStartTime and starts an AdLoader whose callbacks are built from a NativeAdListener bound to
 * this provider. loadNativeAd gives the stored ad away, clears it and at once starts the next
 * load, so the provider refills itself after each handoff. loadAd resets the retry count before
 * loading; pause2 only resets it.
 */
package ads.admob;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import app.ads5.AdRetryHelper;
import app.ads5.AdsConfig;
import app.ads5.AdsUtils;
import app.ads5.CurrentActivityHolder;
import app.core3.Logger2;
import com.velvotra.core.AdsAppStateController;
import com.velvotra.core.AdsManager;
import com.velvotra.core.ListenerHolder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.perf.metrics.Trace;
import app.perf.PerfTracer;

/**
 * AdMob Native Ad Provider
 * <p>
 * - Loads native ads via AdLoader
 * - Stores the raw NativeAd instance and hands it to a presenter on demand (loadNativeAd)
 */
public final class AdmobNativeAdProvider implements AdsManager.NativeAdLoaderPresenter {
    public static final Logger2 logger = new Logger2("AdmobNativeAdProvider");

    public final ListenerHolder providerConfig;
    public final AdsManager adManager;
    public final AdRetryHelper retryHelper;

    /**
     * Held until loadNativeAd transfers it; isReady also needs loadedTime to be recent.
     */
    public NativeAd nativeAd;
    public LoadListener mListener;
    public long loadedTime;
    /**
     * elapsedRealtime of the load in flight, or 0 when none; a load counts as in flight for 60000
     * ms.
     */
    public long loadStartTime;
    public Trace loadTrace;

    public AdmobNativeAdProvider(ListenerHolder providerConfig) {
        this.providerConfig = providerConfig;
        this.adManager = AdsManager.getInstance();
        this.retryHelper = new AdRetryHelper();
    }

    @Override
    public boolean isReady() {
        return nativeAd != null && AdsUtils.isRecent(loadedTime);
    }

    @Override
    public void loadNativeAd(AdsManager.BaseNativeAd baseNativeAd) {
        NativeAd currentNativeAd = nativeAd;
        // With nothing stored, the presenter is left untouched.
        if (currentNativeAd == null) {
            return;
        }

        // Any other BaseNativeAd type gets nothing, and the ad stays stored for a later call.
        if (baseNativeAd instanceof AdmobNativeAdPresenter) {
            AdmobNativeAdPresenter presenter = (AdmobNativeAdPresenter) baseNativeAd;
            presenter.setNativeAd(currentNativeAd, null, mListener);

            // The ad now belongs to the presenter, so clear it and load the next one
            this.nativeAd = null;
            this.mListener = null;

            // Refilling here avoids waiting for resume2 or loadAd; it keeps the retry count and
            // still passes through every guard.
            doLoadAd();
        }
    }

    @Override
    public void pause2() {
        logger.debug("==> pauseLoadAd");
        retryHelper.reset();
    }

    @Override
    public void resume2() {
        logger.debug("==> resumeLoadAd");
        // With a load started at 5000 ms, resume2 at 40000 skips and at 65000 loads again.
        if (!isReady() && (loadStartTime <= 0 || SystemClock.elapsedRealtime() - loadStartTime >= 60000)) {
            loadAd();
        } else {
            logger.debug("Is ready or loading, no need to load ad");
        }
    }

    public void doLoadAd() {
        logger.debug("==> doLoadAd, retriedTimes: " + retryHelper.retryCount);

        AdsConfig config = adManager.config;
        if (config == null) {
            return;
        }

        String adUnitId = config.nativeAdUnitId;
        if (TextUtils.isEmpty(adUnitId)) {
            logger.debug("NativeAdUnitId is empty, do not load");
            return;
        }

        if (isReady()) {
            logger.debug("Skip loading, already loaded");
            return;
        }

        if (loadStartTime > 0 && SystemClock.elapsedRealtime() - loadStartTime < 60000) {
            logger.debug("Skip loading, already loading");
            return;
        }

        if (!config.backgroundLoading && !AdsAppStateController.isAppInForeground()) {
            logger.debug("Skip loading, not foreground");
            return;
        }

        if (!adManager.gate.isAdsAllowed()) {
            logger.debug("Skip loading, should not load");
            return;
        }

        // Native ads are loaded with the currently held activity
        CurrentActivityHolder holder = CurrentActivityHolder.getInstance();
        android.app.Activity currentActivity = holder.currentActivity;
        // AdLoader.Builder needs this activity as its context, so no load starts while none is
        // held.
        if (currentActivity == null) {
            logger.debug("HeldActivity is empty, do not load");
            return;
        }

        loadStartTime = SystemClock.elapsedRealtime();

        NativeAdListener listener = new NativeAdListener(this);

        // One NativeAdListener instance serves as the ad listener and is also wrapped for the
        // native-ad callback.
        AdLoader loader = new AdLoader.Builder(currentActivity, adUnitId)
                .forNativeAd(new AdmobNativeAdLoadListener(this, listener))
                .withAdListener(listener)
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        AdRequest.Builder builder = new AdRequest.Builder();
        AdmobContentUrls.applyContentUrls(builder);

        loader.loadAd(builder.build());

        PerfTracer.getInstance();
        loadTrace = Trace.create("AdmobNativeAdLoad");
        loadTrace.start();
    }

    @Override
    public void loadAd() {
        retryHelper.reset();
        doLoadAd();
    }

    /**
     * Carries a scene and an ad unit id alongside the AdListener callbacks; it is the mListener
     * handed to the presenter.
     */
    public static class LoadListener extends AdListener {
        public String scene = null;
        public String adUnitId = null;
    }
}
