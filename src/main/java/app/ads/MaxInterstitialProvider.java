/*
 * Loads and shows AppLovin MAX interstitials for the ads manager. doLoadAd runs a chain of guards,
 * then creates a fresh ad bound to the currently held activity with an InterstitialLoadListener;
 * on each result, that listener updates lastLoadTime, loadStartTime, the retry helper and the
 * trace. show replaces the load listener with a display listener tied to a new impression id. That
 * listener reports to the shared listeners and, on hide or display failure, drops the ad and
 * starts the next load. isReady combines the ad's own readiness with a freshness check on
 * lastLoadTime.
 */
package app.ads;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.velvotra.core.AdsAppStateController;
import com.velvotra.core.ListenerHolder;
import com.velvotra.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.UUID;

import app.ads5.AdRetryHelper;
import app.ads5.AdsConfig;
import app.ads5.AdsUtils;
import app.ads5.CurrentActivityHolder;
import admodel.AdType;
import app.core3.Logger2;
import app.perf.PerfTracer;

public final class MaxInterstitialProvider implements AdsManager.InterstitialAd2 {
    public static final Logger2 logger = new Logger2("MaxInterstitialAdProvider");
    public final ListenerHolder adsConfig;
    public final AdsManager adsManager;
    /**
     * Replaced on every load, and set to null after the ad is hidden or fails to display.
     */
    public MaxInterstitialAd interstitialAd;
    public final AdRetryHelper retryHelper;
    public long lastLoadTime;
    /**
     * Nonzero means a load started at that elapsed-realtime instant; doLoadAd and resume2 treat it
     * as in flight for 60000 ms, and the load listener resets it to zero.
     */
    public long loadStartTime;
    public Trace loadTrace;

    @Override
    public void show(final Activity activity, final String placement, final AdsManager.AdShowCallback callback) {

        // Checks run as policy, then readiness, then the null ad. Each failure calls
        // the callback's failure call (onAdStarted) once and returns without showing.
        boolean shouldShow = adsManager.gate.canShowAd(AdType.Interstitial, placement);
        if (!shouldShow) {
            logger.debug("Skip showAd, should not show");
            callback.onAdStarted();
            return;
        }

        if (!isReady()) {
            logger.error("Interstitial Ad is not ready, fail to to show", null);
            callback.onAdStarted();
            return;
        }

        if (interstitialAd == null) {
            logger.error("mInterstitialAd is null, should not be here", null);
            callback.onAdStarted();
            return;
        }

        // One id per show links the displayed, clicked and closed events and the revenue report to
        // the same impression.
        final String impressionId = UUID.randomUUID().toString();

        // Installing this listener replaces the load listener; its base class makes the load
        // callbacks final no-ops.
        final MaxAdListener adListener = new InterstitialAdListenerBase() {
            @Override
            public void onAdDisplayed(MaxAd ad) {
                logger.debug("==> onAdDisplayed");

                if (callback != null) {
                    callback.onAdShowed();
                }

                ArrayList<AdsManager.AdEventListener> listeners = adsConfig.listeners;
                if (!listeners.isEmpty()) {
                    for (Object listener : listeners) {
                        ((AdsManager.AdEventListener) listener).onAdShowed(AdType.Interstitial, placement, impressionId);
                    }
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                logger.debug("==> onAdClicked");

                ArrayList<AdsManager.AdEventListener> listeners = adsConfig.listeners;
                if (!listeners.isEmpty()) {
                    for (Object listener : listeners) {
                        ((AdsManager.AdEventListener) listener).onAdClicked(AdType.Interstitial, placement, impressionId);
                    }
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                logger.debug("==> onAdHidden");

                if (callback != null) {
                    callback.onAdClosed();
                }

                // Nulling the ad first makes isReady false, so doLoadAd does not skip as already
                // loaded and starts the next ad.
                interstitialAd = null;
                doLoadAd();

                ArrayList<AdsManager.AdEventListener> listeners = adsConfig.listeners;
                if (!listeners.isEmpty()) {
                    for (Object listener : listeners) {
                        ((AdsManager.AdEventListener) listener).onAdClosed(AdType.Interstitial, placement, impressionId);
                    }
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                logger.error("==> onAdDisplayFailed, errorCode: " + error.getCode(), null);
                if (callback != null) {
                    String networkName = ad.getNetworkName();
                    MaxIlrdReporter.normalizeNetworkName(networkName);
                    callback.onAdStarted();
                }
                interstitialAd = null;
                doLoadAd();
            }
        };
        interstitialAd.setListener(adListener);
        // The placement and impression id also travel to the SDK as local extra parameters.
        interstitialAd.setLocalExtraParameter("scene", placement);
        interstitialAd.setLocalExtraParameter("impression_id", impressionId);

        interstitialAd.setRevenueListener(new AdRevenueListener(this, activity, placement, impressionId));

        interstitialAd.showAd();
    }

    @Override
    public boolean isReady() {
        // All three must hold: an ad object exists, the SDK reports it ready, and the load is
        // recent enough per AdsUtils.isRecent.
        return interstitialAd != null && interstitialAd.isReady() && AdsUtils.isRecent(lastLoadTime);
    }

    @Override
    public void pause2() {
        logger.debug("==> pauseLoadAd");
        // Only resets the retry helper; it does not touch a load already started.
        retryHelper.reset();
    }

    @Override
    public void resume2() {
        logger.debug("==> resumeLoadAd");
        // A load counts as running for 60 s. Started at 100000, a current time of 130000 gives
        // 30000, so it is still loading; at 170000 the gap is 70000, so a stalled load no longer
        // blocks a new one.
        boolean isLoading = loadStartTime > 0 && (SystemClock.elapsedRealtime() - loadStartTime) < 60000L;
        if (!isReady() && !isLoading) {
            loadAd();
        } else {
            logger.debug("Is ready or loading, no need to load ad");
        }
    }

    public void doLoadAd() {
        logger.debug("==> doLoadAd, retriedTimes: " + retryHelper.retryCount);

        // Guards run in order: config, unit id, readiness, in-flight load, foreground unless
        // background loading is allowed, the manager's ads gate, then a held activity. Any failure
        // returns without loading or scheduling a retry.
        AdsConfig conf = adsManager.config;
        if (conf == null)
            return;

        String adUnitId = conf.interstitialAdUnitId;

        if (TextUtils.isEmpty(adUnitId)) {
            logger.debug("InterstitialAdUnitId is empty, do not load");
            return;
        }

        logger.debug("UnitId: " + adUnitId);

        if (isReady()) {
            logger.debug("Skip loading, already loaded");
            return;
        }

        boolean isLoading = loadStartTime > 0 && (SystemClock.elapsedRealtime() - loadStartTime) < 60000L;
        if (isLoading) {

            return;
        }

        if (!conf.backgroundLoading) {
            boolean foreground = AdsAppStateController.isAppInForeground();
            if (!foreground) {
                logger.debug("Skip loading, not foreground");
                return;
            }
        }

        boolean shouldLoad = AdsManager.getInstance().gate.isAdsAllowed();
        if (!shouldLoad) {
            logger.debug("Skip loading, should not load");
            return;
        }

        Activity activity = CurrentActivityHolder.getInstance().currentActivity;
        if (activity == null) {
            logger.debug("HeldActivity is empty, do not load");
            return;
        }

        // Stamped before the ad is created, so the loading window starts at the request.
        loadStartTime = SystemClock.elapsedRealtime();

        // A new ad object for each load, tied to the activity held at this moment.
        interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        interstitialAd.setListener(new InterstitialLoadListener(this));
        interstitialAd.loadAd();

        PerfTracer.getInstance();
        // The trace is stored so the load listener can stop it on success.
        loadTrace = Trace.create("MaxInterstitialAdLoad");

        loadTrace.start();
    }

    @Override
    public void loadAd() {
        // Public loads reset the retry helper first; the hide and display-failure paths call
        // doLoadAd directly.
        retryHelper.reset();
        doLoadAd();
    }

    public MaxInterstitialProvider(ListenerHolder adsConfig) {
        this.adsConfig = adsConfig;
        // The manager instance is captured once, while doLoadAd's gate check fetches it again each
        // time.
        this.adsManager = AdsManager.getInstance();
        this.retryHelper = new AdRetryHelper();
    }

    /**
     * Final empty display callbacks, so load listeners deriving from it handle only load results.
     */
    public static abstract class AdListenerBase implements MaxAdListener {
        @Override
        public final void onAdDisplayed(MaxAd maxAd) {
        }

        @Override
        public final void onAdClicked(MaxAd maxAd) {
        }

        @Override
        public final void onAdHidden(MaxAd maxAd) {
        }

        @Override
        public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        }

    }

    /**
     * Final empty load callbacks, so show-time listeners handle only display events.
     */
    public static abstract class InterstitialAdListenerBase implements MaxAdListener {
        @Override
        public final void onAdLoaded(MaxAd maxAd) {
        }

        @Override
        public final void onAdLoadFailed(String s, MaxError maxError) {
        }
    }
}
