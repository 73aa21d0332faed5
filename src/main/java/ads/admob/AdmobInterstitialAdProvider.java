/*
 * Loads and shows a Mobile Ads interstitial, keeping at most one loaded ad in interstitialAd.
 * doLoadAd runs a chain of guards and then requests an ad, recording loadingStartTime so
 * overlapping requests within 60 seconds are skipped. loadAd and resume2 reach it after resetting
 * retries or checking state. show checks the gate and readiness, then tags the showing with a
 * fresh UUID that the paid listener and every listener event share. On dismissal or a failure to
 * show, it drops the ad and starts the next load.
 */
package ads.admob;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import admodel.AdType;
import com.velvotra.core.AdsAppStateController;
import com.velvotra.core.ListenerHolder;
import com.velvotra.core.AdsManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.perf.metrics.Trace;

import java.util.UUID;

import app.ads5.AdRetryHelper;
import app.ads5.AdsConfig;
import app.ads5.AdsUtils;
import app.ads5.CurrentActivityHolder;
import app.core3.Logger2;
import app.perf.PerfTracer;

public final class AdmobInterstitialAdProvider implements AdsManager.InterstitialAd2
{
    public static final Logger2 LOG = new Logger2("AdmobInterstitialAdProvider");

    /**
     * Its listeners receive the clicked, showed and closed events of each showing; this class only
     * reads the list.
     */
    public final ListenerHolder adsListener;
    public final Context context;
    public final AdsManager adsManager;

    /**
     * Cleared after the ad is dismissed or fails to show, which makes isReady false and lets
     * doLoadAd request a replacement.
     */
    public InterstitialAd interstitialAd;
    public final AdRetryHelper retryCounter;
    public long loadingStartTime; // used to identify is loading or not, and detect loading time out
    public long loadedTime; // used to identify when was loaded, and ad is out of date

    /**
     * Replaced on every load request and started in doLoadAd only after the request has been sent.
     */
    public Trace loadTrace;

    public AdmobInterstitialAdProvider(Context context, ListenerHolder adsListener)
    {
        // Keeps the application context rather than the one passed in, so this field never holds
        // an activity.
        this.context = context.getApplicationContext();
        this.adsListener = adsListener;
        this.adsManager = AdsManager.getInstance();

        retryCounter = new AdRetryHelper();
    }

    @Override
    public void show(Activity activity, String placement, AdsManager.AdShowCallback callback)
    {
        // Both early exits report onAdStarted, the same signal used when showing fails, and never
        // onAdShowed or onAdClosed.
        if (!adsManager.gate.canShowAd(AdType.Interstitial, placement))
        {
            LOG.d("Skip showAd, should not show");
            callback.onAdStarted();
            return;
        }

        if (!isReady())
        {
            LOG.error("Interstitial Ad is not ready, fail to to show", null);
            callback.onAdStarted();
            return;
        }

        // A new id for each call, so all events of one showing, including its paid event, carry
        // the same id while separate showings differ.
        final String uuid = UUID.randomUUID().toString();
        interstitialAd.setOnPaidEventListener(new InterstitialPaidListener(this, interstitialAd, placement, uuid));

        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
        {
            @Override
            public void onAdClicked()
            {
                LOG.d("==> onAdClicked");
                // Notify listeners
                if (!adsListener.listeners.isEmpty())
                {
                    for (AdsManager.AdEventListener adEventListener : adsListener.listeners)
                    {
                        adEventListener.onAdClicked(AdType.Interstitial, placement, uuid);
                    }
                }
            }

            @Override
            public void onAdDismissedFullScreenContent()
            {
                LOG.d("==> onAdDismissedFullScreenContent");
                if (callback != null)
                {
                    callback.onAdClosed();
                }

                // Dropped before the reload so isReady is false and doLoadAd does not skip with
                // "already loaded".
                interstitialAd = null;

                // Notify listeners
                if (!adsListener.listeners.isEmpty())
                {
                    for (AdsManager.AdEventListener adEventListener : adsListener.listeners)
                    {
                        adEventListener.onAdClosed(AdType.Interstitial, placement, uuid);
                    }
                }

                doLoadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError)
            {
                LOG.d("==> onAdFailedToShowFullScreenContent, errorCode: " + adError.getCode() + ", msg: " + adError.getMessage());
                if (callback != null)
                {
                    // Read before interstitialAd is cleared below; the failure is only tracked
                    // when a callback was given.
                    ResponseInfo responseInfo = (interstitialAd == null) ? null : interstitialAd.getResponseInfo();
                    AdmobImpressionTracker.trackFailedToShow(responseInfo);
                    callback.onAdStarted();
                }
                interstitialAd = null;
                doLoadAd();
            }

            @Override
            public void onAdShowedFullScreenContent()
            {
                LOG.d("==> onAdShowedFullScreenContent");
                if (callback != null)
                {
                    callback.onAdShowed();
                }

                // Notify listeners
                if (!adsListener.listeners.isEmpty())
                {
                    for (AdsManager.AdEventListener adEventListener : adsListener.listeners)
                    {
                        adEventListener.onAdShowed(AdType.Interstitial, placement, uuid);
                    }
                }
            }
        });

        interstitialAd.show(activity);
    }


    @Override
    public boolean isReady()
    {
        // Readiness needs both a loaded ad and a recent loadedTime, so a stale ad counts as not
        // ready and doLoadAd will replace it.
        return interstitialAd != null && AdsUtils.isRecent(loadedTime);
    }

    @Override
    public void pause2()
    {
        LOG.d("==> pauseLoadAd");
        // Only resets the retry count; a load already in flight is not cancelled.
        retryCounter.reset();
    }

    @Override
    public void resume2()
    {
        LOG.d("==> resumeLoadAd");
        // A load counts as in progress for 60000 ms after loadingStartTime. Started at 10000 with
        // now at 50000, the gap is 40000, so nothing loads; at 75000 the gap is 65000 and loadAd
        // runs again. A zero loadingStartTime means no load has started.
        if (isReady() || (loadingStartTime > 0 && (SystemClock.elapsedRealtime() - loadingStartTime) < 60 * 1000))
        {
            LOG.d("Is ready or loading, no need to load ad");
        }
        else
        {
            loadAd();
        }
    }

    /**
     * Guards run in this order: config present, ad unit id non-empty, not already ready, no load
     * younger than 60 seconds, app in the foreground unless background loading is on, gate allows
     * ads, and a current activity exists. Any failed guard returns without touching
     * loadingStartTime. Unlike loadAd, this method keeps the retry count.
     */
    public void doLoadAd()
    {
        LOG.d("==> doLoadAd, retriedTimes: " + retryCounter.retryCount);

        final AdsConfig config = adsManager.config;
        if (config == null)
        {
            return;
        }

        String adUnitId = config.interstitialAdUnitId;
        if (TextUtils.isEmpty(adUnitId))
        {
            LOG.d("InterstitialAdUnitId is empty, do not load");
            return;
        }

        // If is ready, no need to load
        if (isReady())
        {
            LOG.d("Skip loading, already loaded");
            return;
        }

        // If is loading, no need to load
        if (loadingStartTime > 0)
        {
            if ((SystemClock.elapsedRealtime() - loadingStartTime) < 60 * 1000)
            {
                LOG.d("Skip loading, already loading");
                return;
            }
        }

        // Constraint for foreground loading
        if (!config.backgroundLoading && !AdsAppStateController.isAppInForeground())
        {
            LOG.d("Skip loading, not foreground");
            return;
        }

        if (!adsManager.gate.isAdsAllowed())
        {
            LOG.d("Skip loading, should not load");
            return;
        }

        // The load call needs the held activity, so with no current activity nothing is requested.
        Activity heldActivity = CurrentActivityHolder.getInstance().currentActivity;
        if (heldActivity == null)
        {
            LOG.d("HeldActivity is empty, do not load");
            return;
        }

        // Set just before the request, so another call within 60 seconds is skipped as already
        // loading.
        loadingStartTime = SystemClock.elapsedRealtime();

        // Load
        AdRequest.Builder builder = new AdRequest.Builder();
        AdmobContentUrls.applyContentUrls(builder);

        // The load result is delivered to this callback, which is given this provider.
        final InterstitialLoadCallback mInterstitialAdLoadCallback = new InterstitialLoadCallback(this);
        InterstitialAd.load(heldActivity, adUnitId, builder.build(), mInterstitialAdLoadCallback);

        // Start load trace
        PerfTracer.getInstance();
        loadTrace = Trace.create("AdmobInterstitialAdLoad");
        loadTrace.start();
    }

    @Override
    public void loadAd()
    {
        // Reset
        retryCounter.reset();
        doLoadAd();
    }
}
