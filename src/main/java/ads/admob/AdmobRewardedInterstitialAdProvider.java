/*
 * Loads and caches one AdMob rewarded interstitial ad and reports to the ad manager whether it is
 * ready. loadAd resets the retry helper before calling doLoadAd. A failed load reaches doLoadAd
 * again through RewardedInterstitialLoadCallback and ActionDispatcher, without that reset.
 * doLoadAd issues nothing unless config, ad unit id, foreground rule, global policy and a current
 * activity allow it. The callback writes the loaded ad, loadedTime and loadingStartTime back into
 * this object's public fields.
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
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

/**
 * RewardedInterstitial ad provider for AdMob
 */
public final class AdmobRewardedInterstitialAdProvider implements AdsManager.RewardedInterstitialPresenter {

    public static final Logger2 LOG = new Logger2("AdmobRewardedInterstitialAdProvider");

    public final Context context;
    public final ListenerHolder listener;
    public final AdsManager adsManager;

    public RewardedInterstitialAd rewardedInterstitialAd;
    public final AdRetryHelper retryScheduler;
    /**
     * Elapsed-realtime time of the last successful load, set by RewardedInterstitialLoadCallback
     * and checked by isReady.
     */
    public long loadedTime;
    /**
     * Elapsed-realtime start of the request in flight. The callback sets it back to 0 on both
     * success and failure, which ends the 60 s window early.
     */
    public long loadingStartTime;

    public AdmobRewardedInterstitialAdProvider(Context context, ListenerHolder listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.adsManager = AdsManager.getInstance();
        this.retryScheduler = new AdRetryHelper();
    }

    @Override
    public boolean isReady() {
        // Needs both a cached ad and a recent load time, so an old ad counts as not ready.
        return rewardedInterstitialAd != null && AdsUtils.isRecent(loadedTime);
    }

    @Override
    public void pause2() {
        LOG.d("==> pauseLoadAd");
        // Only the retry helper is reset. A cached ad and the in-flight marker stay as they are.
        retryScheduler.reset();
    }

    @Override
    public void resume2() {
        LOG.d("==> resumeLoadAd");
        // Example: a request started 20 s ago with no callback yet counts as loading, so resume
        // does nothing. After 60 s without a callback it loads again.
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
        // Explicit loads start from a fresh retry state. Retry-driven calls go straight to
        // doLoadAd and keep the count.
        retryScheduler.reset();
        doLoadAd();
    }

    public void doLoadAd() {
        LOG.d("==> doLoadAd, retriedTimes: " + retryScheduler.retryCount);
        AdsConfig config = adsManager.config;
        if (config == null) {
            return;
        }
        String rewardedInterstitialAdUnitId = config.rewardedInterstitialAdUnitId;
        if (TextUtils.isEmpty(rewardedInterstitialAdUnitId)) {
            LOG.d("RewardedInterstitialAdUnitId is empty, do not load");
            return;
        }
        if (isReady()) {
            LOG.d("Skip loading, already loaded");
            return;
        }
        // The callback normally clears this marker. The 60 s limit covers a request whose callback
        // never arrives.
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
        // The load call needs an Activity, so nothing is requested while none is held.
        Activity heldActivity = CurrentActivityHolder.getInstance().currentActivity;
        if (heldActivity == null) {
            LOG.d("HeldActivity is empty, do not load");
            return;
        }

        // Marked before the request is issued, so calls made while it is pending are skipped
        // above.
        loadingStartTime = SystemClock.elapsedRealtime();
        AdRequest.Builder builder = new AdRequest.Builder();
        AdmobContentUrls.applyContentUrls(builder);
        AdRequest adRequest = builder.build();
        RewardedInterstitialAd.load(heldActivity, rewardedInterstitialAdUnitId, adRequest, new RewardedInterstitialLoadCallback(this));
    }
}
