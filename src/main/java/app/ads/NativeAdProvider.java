/*
 * Keeps at most one preloaded MAX native ad and reloads it on demand. doLoadAd passes through
 * these guards in order: config present, unit id set, not already ready, no request under 60
 * seconds old, foreground or background loading allowed, gate allows ads, current activity held.
 * Only then does it destroy the old loader, create a new one and start a Firebase trace.
 * NativeAdListener fills the ad and timestamps back in. loadNativeAd passes a ready ad to a
 * presenter and immediately starts the next load.
 */
package app.ads;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.velvotra.core.AdsAppStateController;
import com.velvotra.core.ListenerHolder;
import com.velvotra.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.google.firebase.perf.metrics.Trace;

import app.ads5.AdRetryHelper;
import app.ads5.AdsConfig;
import app.ads5.AdsUtils;
import app.ads5.CurrentActivityHolder;
import app.core3.Logger2;
import app.perf.PerfTracer;

public final class NativeAdProvider implements AdsManager.NativeAdLoaderPresenter {
    public static final Logger2 logger = new Logger2("MaxNativeAdProvider");
    public final ListenerHolder host;
    public final AdsManager manager;
    public final AdRetryHelper retryState;
    public MaxAd ad;
    public Trace trace;
    /**
     * loadStartTime is when the current ad finished loading. requestTime is when the last request
     * started, and is 0 when no request is in flight.
     */
    public long loadStartTime, requestTime;
    public MaxNativeAdLoader adLoader;

    public NativeAdProvider(ListenerHolder host) {
        this.host = host;
        this.manager = AdsManager.getInstance();
        this.retryState = new AdRetryHelper();
    }

    @Override
    public boolean isReady() {
        // Ready means an ad is held and its load time still counts as recent by AdsUtils.isRecent.
        if (ad == null || !AdsUtils.isRecent(this.loadStartTime)) {
            return false;
        }
        return true;
    }

    @Override
    public void loadNativeAd(AdsManager.BaseNativeAd presenter) {
        MaxNativeAdLoader maxAdLoader = this.adLoader;
        // With no ad held, nothing happens; this method does not queue the presenter.
        if (this.ad != null) {
            if (maxAdLoader == null) {
                return;
            }
            if (presenter instanceof NativeAdPresenter) {
                ((NativeAdPresenter) presenter).setNativeAd(this.ad, maxAdLoader, null);
                this.ad = null;
                this.adLoader = null;
                doLoadAd();
            }
        }
    }

    @Override
    public void pause2() {
        logger.debug("==> pauseLoadAd");
        // Pausing only resets the retry helper; any request already in flight is left running.
        this.retryState.reset();
    }

    @Override
    public void resume2() {
        logger.debug("==> resumeLoadAd");

        // Example: requestTime 10000 and now 50000 gives 40000, under 60000, so the call is
        // skipped. At 75000 the gap is 65000, so the old request counts as abandoned and a new
        // load starts.
        if (isReady() || requestTime > 0 && SystemClock.elapsedRealtime() - requestTime < 60000L) {
            logger.debug("Is ready or loading, no need to load ad");
            return;
        }

        loadAd();
    }

    public void doLoadAd() {
        logger.debug("==> doLoadAd, retriedTimes: " + (long) retryState.retryCount);

        AdsConfig adsConfig = this.manager.config;
        if (adsConfig == null) {
            return;
        }
        String adUnitId = adsConfig.nativeAdUnitId;
        if (TextUtils.isEmpty(adUnitId)) {
            logger.debug("NativeAdUnitId is empty, do not load");
            return;
        } else if (isReady()) {
            logger.debug("Skip loading, already loaded");

            return;
        } else if (this.requestTime > 0 && SystemClock.elapsedRealtime() - requestTime < 60000L) {
            logger.debug("Skip loading, already loading");
            return;
        }
        // Unless the config allows background loading, loads only start while the app is in the
        // foreground.
        if (!adsConfig.backgroundLoading && !AdsAppStateController.isAppInForeground()) {
            logger.debug("Skip loading, not foreground");
            return;
        } else if (!this.manager.gate.isAdsAllowed()) {
            logger.debug("Skip loading, should not load");
            return;
        }

        Activity activity = CurrentActivityHolder.getInstance().currentActivity;
        if (activity == null) {
            logger.debug("HeldActivity is empty, do not load");
            return;
        }
        // The old loader and any ad it still holds are destroyed before they are replaced.
        if (this.adLoader != null) {
            if (this.ad != null) {
                this.adLoader.destroy(this.ad);
            }
            this.adLoader.destroy();
        }
        this.ad = null;
        // requestTime is stamped before the request, so calls made while it is pending hit the
        // 60-second guard.
        this.requestTime = SystemClock.elapsedRealtime();
        this.adLoader = new MaxNativeAdLoader(adUnitId, activity);
        MaxNativeAdListener listener = new NativeAdListener(this);
        adLoader.setNativeAdListener(listener);
        adLoader.loadAd();

        PerfTracer.getInstance();
        // onNativeAdLoaded stops this trace once the ad arrives.
        Trace trace = Trace.c("MaxNativeAdLoad");
        this.trace = trace;
        trace.start();
    }

    @Override
    public void loadAd() {
        // An explicit load starts the retry count from zero; retries call doLoadAd directly and
        // keep their count.
        this.retryState.reset();
        doLoadAd();
    }
}
