/*
 * Loads a Google Mobile Ads rewarded interstitial through an ordered list of line-item ids. loadAd
 * resets the retry helper and calls doLoadAd, which makes the same config, ready, in-flight,
 * foreground and ads-allowed checks as the rewarded provider. It then parses the configured unit
 * id as a JSON array of ids and loads the first one. RewardedInterstitialLineItemCallback tries
 * the remaining ids on failure, and RewardedInterstitialLoadCallback stores the result or
 * schedules a retry that calls doLoadAd again.
 */
package app.ads;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.velvotra.core.AdsAppStateController;
import com.velvotra.core.AdsManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import org.json.JSONArray;
import org.json.JSONException;

import app.ads5.AdRetryHelper;
import app.ads5.AdsConfig;
import app.ads5.AdsUtils;
import app.core3.Logger2;

public final class MaxRewardedInterstitialAdProvider implements AdsManager.RewardedInterstitialPresenter {

    public static final Logger2 log = new Logger2("MaxRewardedInterstitialAdProvider");

    public final AdRetryHelper retryTimer;
    public final AdsManager adsManager;
    public RewardedInterstitialAd rewardedInterstitialAd;
    public long loadingStartTime;
    /**
     * Elapsed-realtime ms of the last successful load, set by RewardedInterstitialLoadCallback; 0
     * means nothing has loaded yet.
     */
    public long loadedTime = 0;
    public final Context appContext;

    public MaxRewardedInterstitialAdProvider(Context context) {
        this.appContext = context.getApplicationContext();
        this.adsManager = AdsManager.getInstance();
        this.retryTimer = new AdRetryHelper();
    }

    @Override
    public boolean isReady() {
        // There is no SDK readiness check here, so a held ad counts as ready until AdsUtils no
        // longer counts loadedTime as recent.
        return rewardedInterstitialAd != null && AdsUtils.isRecent(loadedTime);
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

        if (loadingStartTime > 0 && SystemClock.elapsedRealtime() - loadingStartTime < 60 * 1000) {
            log.debug("Is ready or loading, no need to load ad");
            return;
        }

        loadAd();
    }

    /**
     * 实际执行加载，也供重试回调调用
     */
    public void doLoadAd() {
        log.debug("==> doLoadAd, retriedTimes: " + retryTimer.retryCount);

        AdsConfig config = adsManager.config;
        if (config == null) return;

        String rewardedInterstitialAdUnitId = config.rewardedInterstitialAdUnitId;
        if (TextUtils.isEmpty(rewardedInterstitialAdUnitId)) {
            log.debug("RewardedInterstitialAdUnitId is empty, do not load");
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

        // 解析 lineItemId 列表
        String[] lineItemIds = null;
        try {
            // The unit id field holds a JSON array: ["id-a","id-b"] gives lineItemIds {id-a,
            // id-b}, tried in that order. A plain id string is not valid JSON, so it ends in the
            // catch and nothing is loaded.
            JSONArray jsonArray = new JSONArray(rewardedInterstitialAdUnitId);
            lineItemIds = new String[jsonArray.length()];
            for (int i = 0; i < lineItemIds.length; i++) {
                lineItemIds[i] = jsonArray.getString(i);
            }
        } catch (JSONException e) {
            lineItemIds = null;
            log.error(null, e);
        }

        // Both an unparsable value and an empty array [] stop here without starting a load or
        // touching loadingStartTime.
        if (lineItemIds == null || lineItemIds.length == 0) {
            log.debug("Unexpected RewardedInterstitialAd format, do not load, rewardedInterstitialAdUnitId: " + rewardedInterstitialAdUnitId);
            return;
        }

        // Stamped before the first request so calls made while any line item is loading are
        // treated as in flight; RewardedInterstitialLoadCallback sets it back to 0 on final
        // success or failure.
        loadingStartTime = SystemClock.elapsedRealtime();
        RewardedInterstitialLoadState state = new RewardedInterstitialLoadState();
        state.lineItemIndex = 0;
        state.loadCallback = new RewardedInterstitialLoadCallback(this);
        state.lineItemIds = lineItemIds;
        state.context = appContext;
        state.adRequest = new AdRequest.Builder().build();

        RewardedInterstitialAd.load(
                state.context,
                lineItemIds[0],
                state.adRequest,
                new RewardedInterstitialLineItemCallback(state));
    }

    @Override
    public void loadAd() {
        retryTimer.reset();
        doLoadAd();
    }

    /**
     * Shared by every line-item callback of one doLoadAd run, which also reuses its single
     * AdRequest for each id; lineItemIndex is the id being tried now.
     */
    public static final class RewardedInterstitialLoadState {
        public Context context;
        public String[] lineItemIds;
        public AdRequest adRequest;
        public RewardedInterstitialAdLoadCallback loadCallback;
        public int lineItemIndex;
    }
}
