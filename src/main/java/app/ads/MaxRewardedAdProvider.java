/*
 * Holds one MAX rewarded ad at a time. loadAd resets the retry helper and calls doLoadAd. doLoadAd
 * checks, in order, for a config, a unit id, an ad already ready, a load under 60 seconds old, the
 * foreground unless background loading is on, ads allowed, and a held activity. Only then does it
 * start a load with an OpenAdLoadListener. resume2 repeats the ready and in-flight checks before
 * calling loadAd, and pause2 only resets the retry helper.
 */
package app.ads;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.velvotra.core.ListenerHolder;
import com.velvotra.core.AdsAppStateController;
import com.velvotra.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.firebase.perf.metrics.Trace;

import app.ads5.AdRetryHelper;
import app.ads5.AdsConfig;
import app.ads5.AdsUtils;
import app.ads5.CurrentActivityHolder;
import app.core3.Logger2;
import app.perf.PerfTracer;

public final class MaxRewardedAdProvider implements AdsManager.RewardedAdPresenter {

    public static final Logger2 log = new Logger2("MaxRewardedAdProvider");

    public final AdRetryHelper retryTimer;
    public MaxRewardedAd rewardedAd;
    public Trace loadTrace;
    /**
     * Elapsed-realtime ms when the last load began; a value of 0, or one 60 s old or more, lets a
     * new load start.
     */
    public long loadingStartTime;
    public long loadedTime;
    public final AdsManager adsManager;
    public final ListenerHolder callback;

    public MaxRewardedAdProvider(ListenerHolder callback) {
        this.callback = callback;
        this.adsManager = AdsManager.getInstance();
        this.retryTimer = new AdRetryHelper();
    }

    @Override
    public boolean isReady() {
        return rewardedAd != null &&
                rewardedAd.isReady() &&
                AdsUtils.isRecent(loadedTime);
    }

    @Override
    public void pause2() {
        log.debug("==> pauseLoadAd");
        retryTimer.reset();
    }

    @Override
    public void resume2() {
        log.debug("==> resumeLoadAd");

        // 跳过加载：已加载好、正在加载中
        if (isReady()) {
            log.debug("Is ready or loading, no need to load ad");
            return;
        }

        // Example: a load started at 100000 ms blocks a call at 130000 (30000 < 60000) but not one
        // at 170000 (70000), so a load whose callback never arrives stops blocking after one
        // minute.
        if (loadingStartTime > 0 && SystemClock.elapsedRealtime() - loadingStartTime < 60 * 1000) {
            log.debug("Is ready or loading, no need to load ad");
            return;
        }

        loadAd();
    }

    public void doLoadAd() {
        log.debug("==> doLoadAd, retriedTimes: " + retryTimer.retryCount);

        AdsConfig config = adsManager.config;
        if (config == null) return;

        String rewardedAdUnitId = config.rewardedAdUnitId;
        if (TextUtils.isEmpty(rewardedAdUnitId)) {
            log.debug("RewardedAdUnitId is empty, do not load");
            return;
        }

        // 跳过加载：已加载好、正在加载中
        if (isReady()) {
            log.debug("Skip loading, already loaded");
            return;
        }

        if (loadingStartTime > 0 && SystemClock.elapsedRealtime() - loadingStartTime < 60 * 1000) {
            log.debug("Skip loading, already loading");
            return;
        }

        // 未勾选后台加载时，仅在前台加载
        if (!config.backgroundLoading && !AdsAppStateController.isAppInForeground()) {
            log.debug("Skip loading, not foreground");
            return;
        }

        if (!adsManager.gate.isAdsAllowed()) {
            log.debug("Skip loading, should not load");
            return;
        }

        Activity activity = CurrentActivityHolder.getInstance().currentActivity;
        if (activity == null) {
            log.debug("HeldActivity is empty, do not load");
            return;
        }

        // Stamped before the SDK call, so any call that arrives while this load runs hits the 60 s
        // check above.
        loadingStartTime = SystemClock.elapsedRealtime();
        // The SDK instance for this unit id is obtained with the activity held at this moment.
        rewardedAd = MaxRewardedAd.getInstance(rewardedAdUnitId, activity);
        rewardedAd.setListener(new OpenAdLoadListener(this));
        rewardedAd.loadAd();
        PerfTracer.getInstance();
        loadTrace = Trace.c("MaxRewardedAdLoad");
        loadTrace.start();
    }

    @Override
    public void loadAd() {
        // doLoadAd does not reset the helper, so a caller that retries through doLoadAd keeps the
        // retry count, while a fresh request starts from zero.
        retryTimer.reset();
        doLoadAd();
    }

    /**
     * Empty defaults for the display, click, hide, reward and display-failure callbacks, so a
     * subclass only needs to supply the load callbacks.
     */
    public static abstract class NoOpRewardedAdListener implements MaxRewardedAdListener {
        @Override
        public void onAdHidden(MaxAd ad) {
        }

        @Override
        public void onAdClicked(MaxAd ad) {
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
        }

        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        }
    }
}
