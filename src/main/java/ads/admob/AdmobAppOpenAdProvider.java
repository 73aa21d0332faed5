/*
 * Keeps at most one AdMob app open ad in memory, loading it on demand and showing it when the ad
 * gate allows. loadAd resets the retry count and calls doLoadAd, which passes a chain of guards,
 * stamps loadStartTime and starts AppOpenAd.load with a RetryLoader. RetryLoader stores the loaded
 * ad and its load time; on failure it clears loadStartTime and asks the retry helper to call
 * doLoadAd again through ObjectCallbackAdapter. show gives the stored ad fresh full-screen and
 * paid-event callbacks before displaying it, pause2 resets the retry helper, and resume2 reloads
 * only when no ad is ready and no load is in flight.
 */
package ads.admob;

import admodel.AdType;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import app.ads5.AdRetryHelper;
import app.ads5.AdsConfig;
import app.ads5.AdsUtils;
import app.base.BaseActivity;
import app.core3.Logger2;
import com.velvotra.core.AdsAppStateController;
import com.velvotra.core.AdsManager;
import com.velvotra.core.ListenerHolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.perf.metrics.Trace;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import app.perf.PerfTracer;

/**
 * AdMob App Open Ad Provider
 * <p>
 * - Loads app open ads via AppOpenAd.load
 * - Shows them with a full screen content callback and a paid event listener
 */
public final class AdmobAppOpenAdProvider implements AdsManager.AppOpenPresenter {
    public static final Logger2 logger = new Logger2("AdmobAppOpenAdProvider");

    public final Context appContext;
    public final ListenerHolder providerConfig;
    public final AdsManager adManager;
    public final AdRetryHelper retryHelper;

    public AppOpenAd appOpenAd;
    /**
     * elapsedRealtime of the last successful load, checked by isReady through AdsUtils.isRecent.
     */
    public long loadedTime = 0;
    /**
     * elapsedRealtime when the current load began, or 0 when none is in flight; doLoadAd and
     * resume2 treat it as the in-flight marker.
     */
    public long loadStartTime;
    public Trace loadTrace;

    public AdmobAppOpenAdProvider(Context context, ListenerHolder providerConfig) {
        // The application context is kept rather than the caller's context, and it is what
        // AppOpenAd.load receives.
        this.appContext = context.getApplicationContext();
        this.providerConfig = providerConfig;
        this.adManager = AdsManager.getInstance();
        this.retryHelper = new AdRetryHelper();
    }

    @Override
    public void show(BaseActivity activity, String scene, AdsManager.InterstitialAdListener adListener) {
        logger.debug("==> showAd, activity: " + activity + ", scene: " + scene);

        // The gate is checked first, so a blocked scene fails even when an ad is loaded; each
        // early return calls onAdFailedToShow so the caller gets an answer.
        if (!adManager.gate.canShowAd(AdType.AppOpen, scene)) {
            logger.debug("Skip showAd, should not show");
            adListener.onAdFailedToShow();
            return;
        }

        if (!isReady()) {
            logger.error("AppOpen Ad is not ready, fail to show", null);
            adListener.onAdFailedToShow();
            return;
        }

        // The field is read once so both callbacks and show act on the same instance.
        AppOpenAd ad = appOpenAd;
        if (ad == null) {
            logger.error("mAppOpenAd is null, should not be here", null);
            adListener.onAdFailedToShow();
            return;
        }

        // A fresh random id for each show call, passed to both callbacks as their show and load
        // id.
        String adShowId = UUID.randomUUID().toString();
        String adLoadId = adShowId;

        ad.setFullScreenContentCallback(new AppOpenAdCallback(this, adListener, scene, adShowId, ad));

        ad.setOnPaidEventListener(new AppOpenPaidListener(this, ad, scene, adLoadId));

        // Callbacks are attached before show so no full-screen or paid event arrives without them.
        ad.show(activity);
    }

    @Override
    public boolean isReady() {
        return appOpenAd != null && AdsUtils.isRecent(loadedTime);
    }

    @Override
    public void pause2() {
        logger.debug("==> pauseLoadAd");
        retryHelper.reset();
    }

    @Override
    public void resume2() {
        logger.debug("==> resumeLoadAd");
        // Loads only when no usable ad exists and no load is in flight; a load counts as in flight
        // for 60000 ms, so one started at 10000 blocks resume2 until 70000.
        if (!isReady() && (loadStartTime <= 0 || SystemClock.elapsedRealtime() - loadStartTime >= 60000)) {
            loadAd();
        } else {
            logger.debug("Is ready or loading, no need to load ad");
        }
    }

    /**
     * Unlike loadAd this keeps the retry count, which is why retries call it directly.
     */
    public void doLoadAd() {
        logger.debug("==> doLoadAd, retriedTimes: " + retryHelper.retryCount);

        AdsConfig config = adManager.config;
        if (config == null) {
            return;
        }

        String adUnitId = config.appOpenAdUnitId;
        if (TextUtils.isEmpty(adUnitId)) {
            logger.debug("AppOpenAdUnitId is empty, do not load");
            return;
        }

        if (isReady()) {
            logger.debug("Skip loading, already loaded");
            return;
        }

        // A load whose callback never arrives stops blocking after 60 seconds; both callbacks set
        // loadStartTime to 0 to end the window early.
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

        // The ad unit id is either a single id or a JSON array of ids
        String[] adUnitIdArray;
        // Any '[' marks a JSON array: ["a","b"] gives two ids, while a plain id becomes a
        // one-element array.
        if (!adUnitId.contains("[")) {
            adUnitIdArray = new String[]{adUnitId};
        } else {
            try {
                JSONArray jsonArray = new JSONArray(adUnitId);
                adUnitIdArray = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    adUnitIdArray[i] = jsonArray.getString(i);
                }
            } catch (JSONException e) {
                logger.error(null, e);
                // A parse failure and an empty array both reach the format check below, and
                // nothing is loaded.
                adUnitIdArray = null;
            }
        }

        if (adUnitIdArray == null || adUnitIdArray.length == 0) {
            logger.debug("Unexpected AppOpenAdUnitId format, do not load, appOpenAdUnitId: " + adUnitId);
            return;
        }

        // Stamped only after every guard passes, so a skipped attempt leaves the marker unchanged.
        loadStartTime = SystemClock.elapsedRealtime();

        AdRequest.Builder builder = new AdRequest.Builder();
        AdmobContentUrls.applyContentUrls(builder);

        // Only the first id of the array is requested.
        String firstAdUnitId = adUnitIdArray[0];
        AdRequest adRequest = builder.build();

        AppOpenAd.AppOpenAdLoadCallback callback = new RetryLoader(this);

        AppOpenAd.load(appContext, firstAdUnitId, adRequest, callback);

        PerfTracer.getInstance();
        loadTrace = Trace.create("AdmobAppOpenAdLoad");
        loadTrace.start();
    }

    @Override
    public void loadAd() {
        retryHelper.reset();
        doLoadAd();
    }

    /**
     * Load callback of the provider; schedules a retry when loading fails.
     */
    public static final class RetryLoader extends AppOpenAd.AppOpenAdLoadCallback {
        public final AdmobAppOpenAdProvider provider;

        RetryLoader(AdmobAppOpenAdProvider provider) {
            this.provider = provider;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            int code = loadAdError.getCode();
            String message = loadAdError.getMessage();
            StringBuilder sb = new StringBuilder();
            sb.append("==> onAdLoadFailed, errCode: ");
            sb.append(code);
            sb.append(", msg: ");
            sb.append(message);
            sb.append(", retried: ");
            sb.append(provider.retryHelper.retryCount);
            logger.error(sb.toString(), null);
            // Clearing the marker first lets the retried doLoadAd pass its in-flight check; the
            // retry keeps the count because it bypasses loadAd.
            provider.loadStartTime = 0;
            provider.retryHelper.scheduleRetry(new ObjectCallbackAdapter(this));
        }

        @Override
        public void onAdLoaded(AppOpenAd ad) {
            logger.debug("==> onAdLoaded");
            provider.appOpenAd = ad;
            // A success resets the retry count, ends the in-flight window and starts the freshness
            // window isReady checks.
            provider.retryHelper.reset();
            provider.loadStartTime = 0;
            provider.loadedTime = SystemClock.elapsedRealtime();

            Trace trace = provider.loadTrace;
            if (trace != null) {
                trace.stop();
            }
        }
    }
}
