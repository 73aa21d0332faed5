/*
 * Loads and caches one AdMob rewarded ad and reports to the ad manager whether it is ready to
 * show. loadAd resets the retry helper and then calls doLoadAd. doLoadAd loads nothing unless
 * config, ad unit id, foreground rule, global policy and a current activity all allow it. A
 * non-zero loadingStartTime marks a request in flight for up to 60 seconds. The cached ad counts
 * as ready only while AdsUtils.isRecent accepts loadedTime. The result goes to
 * RewardedAdLoadListener.
 */
package ads.admob;

import android.app.Activity;
import android.content.Context;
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
import app.ads5.ShowPolicy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.perf.metrics.Trace;

import app.perf.PerfTracer;

/**
 * Rewarded ad provider for AdMob
 */
public final class AdmobRewardedAdProvider implements AdsManager.RewardedAdPresenter {

    public static final Logger2 LOG = new Logger2("AdmobRewardedAdProvider");

    public final Context context;
    public final ListenerHolder listener;
    public final AdsManager adsManager;

    public RewardedAd rewardedAd;
    public final AdRetryHelper retryScheduler;
    /**
     * Elapsed-realtime time of the last successful load. isReady checks it through
     * AdsUtils.isRecent.
     */
    public long loadedTime;
    /**
     * Elapsed-realtime start of the request in flight; 0 means no marker. Here it is only set by
     * doLoadAd.
     */
    public long loadingStartTime;
    public Trace loadTrace;

    public AdmobRewardedAdProvider(Context context, ListenerHolder listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.adsManager = AdsManager.getInstance();
        this.retryScheduler = new AdRetryHelper();
    }

    @Override
    public boolean isReady() {
        // Needs both a cached ad and a recent load time, so a stale ad counts as not ready.
        return rewardedAd != null && AdsUtils.isRecent(loadedTime);
    }

    @Override
    public void pause2() {
        LOG.d("==> pauseLoadAd");
        // Pausing leaves rewardedAd and loadingStartTime untouched and only resets the retry
        // helper.
        retryScheduler.reset();
    }

    @Override
    public void resume2() {
        LOG.d("==> resumeLoadAd");
        // Example: a request started 30 s ago with no ad yet gives loading true, and resume
        // returns. At 60 s or more the marker counts as stale and a new load starts.
        boolean loading = !isReady()
                && loadingStartTime > 0
                && SystemClock.elapsedRealtime() - loadingStartTime < 60000L;
        if (loading || isReady()) {
            LOG.d("Is ready or loading, no need to load ad");
            return;
        }
        loadAd();
    }

    @Override
    public void loadAd() {
        // Resetting first makes an explicit load begin from a fresh retry state. Calling doLoadAd
        // directly skips this reset.
        retryScheduler.reset();
        doLoadAd();
    }

    public void doLoadAd() {
        LOG.d("==> doLoadAd, retriedTimes: " + retryScheduler.retryCount);
        AdsConfig config = adsManager.config;
        if (config == null) {
            return;
        }
        String rewardedAdUnitId = config.rewardedAdUnitId;
        if (TextUtils.isEmpty(rewardedAdUnitId)) {
            LOG.d("RewardedAdUnitId is empty, do not load");
            return;
        }
        if (isReady()) {
            LOG.d("Skip loading, already loaded");
            return;
        }
        // Same 60 s window as resume2. An older request is treated as lost, and another one is
        // issued.
        if (loadingStartTime > 0
                && SystemClock.elapsedRealtime() - loadingStartTime < 60000L) {
            LOG.d("Skip loading, already loading");
            return;
        }
        // With backgroundLoading off, loads happen only while the app is in the foreground.
        if (!config.backgroundLoading && !AdsAppStateController.isAppInForeground()) {
            LOG.d("Skip loading, not foreground");
            return;
        }
        ShowPolicy policy = adsManager.gate;
        if (!policy.isAdsAllowed()) {
            LOG.d("Skip loading, should not load");
            return;
        }
        // The load call needs an Activity, so nothing is requested while no activity is held.
        Activity heldActivity = CurrentActivityHolder.getInstance().currentActivity;
        if (heldActivity == null) {
            LOG.d("HeldActivity is empty, do not load");
            return;
        }

        // Set before the request is issued, so a second call during the request is skipped by the
        // check above.
        loadingStartTime = SystemClock.elapsedRealtime();
        AdRequest.Builder builder = new AdRequest.Builder();
        AdmobContentUrls.applyContentUrls(builder);
        AdRequest adRequest = builder.build();
        RewardedAd.load(heldActivity, rewardedAdUnitId, adRequest, new RewardedAdLoadListener(this));
        // A new trace replaces the field on every load and is started after the request is issued.
        PerfTracer.getInstance();
        loadTrace = Trace.create("AdmobRewardedAdLoad");
        loadTrace.start();
    }
}
