/*
 * Loads and shows app-open ads through one of two loaders, an AppLovin MAX loader and an AdMob
 * loader, behind the AdsManager.AppOpenPresenter interface. loadAd and resume2 lead to doLoadAd,
 * which picks one loader from SDK state and config, stamps loadStartTime, starts the load and then
 * starts a performance trace. show prefers whichever loader already holds a ready ad, AdMob first.
 * Before showing, the provider stores the scene and a fresh impression id on the chosen loader so
 * its paid-event or revenue listener can report them. Both loaders treat a loaded ad as usable for
 * four hours, counted on the elapsedRealtime clock.
 */
package app.ads;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.velvotra.core.AdsAppStateController;
import com.velvotra.core.ListenerHolder;
import com.velvotra.core.AdsManager;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

import app.ads5.AdRetryHelper;
import app.ads5.AdsConfig;
import app.ads5.AdsContentUrlReporter;
import app.ads5.AdsUtils;
import app.ads5.CurrentActivityHolder;
import admodel.AdType;
import app.base.BaseActivity;
import app.common.ObjectTriple;
import app.core3.Logger2;
import app.perf.PerfTracer;

public final class AppOpenAdProvider implements AdsManager.AppOpenPresenter {
    public static final Logger2 logger = new Logger2("MaxAppOpenAdProvider");
    public final Context appContext;
    public final ListenerHolder adConfig;
    public final AdsManager adsManager;
    public final AdRetryHelper retryHelper;
    /**
     * Checked by isReady through AdsUtils.isRecent, so a loader holding a ready ad is not enough
     * on its own for isReady to return true.
     */
    public long lastLoadedTime;
    /**
     * elapsedRealtime at which doLoadAd last started a load; zero or less means none, and a value
     * under 60 seconds old blocks new loads in both doLoadAd and resume2.
     */
    public long loadStartTime;

    public final MaxAppOpenAdLoader maxLoader;
    public final AdmobAppOpenAdLoader admobLoader;
    /**
     * Created and started at the end of each doLoadAd that reaches a loader.
     */
    public Trace loadTrace;

    public AppOpenAdProvider(Context context, ListenerHolder adConfig) {
        this.appContext = context.getApplicationContext();
        this.adConfig = adConfig;
        this.adsManager = AdsManager.getInstance();
        this.retryHelper = new AdRetryHelper();
        this.maxLoader = new MaxAppOpenAdLoader(context);
        this.admobLoader = new AdmobAppOpenAdLoader(context);
    }

    @Override
    public void show(BaseActivity activity, String scene, AdsManager.InterstitialAdListener callback) {
        logger.debug("==> showAd, activity: " + activity + ", scene: " + scene);

        AdType adType = AdType.AppOpen;
        boolean shouldShow = adsManager.gate.canShowAd(adType, scene);
        if (!shouldShow) {
            logger.debug("Skip showAd, should not show");
            callback.onAdFailedToShow();
            return;
        }

        // 统一AppOpen广告在Max和Admob的Impression id
        String impressionId = UUID.randomUUID().toString();

        AppOpenAdLoader usingAdLoader = null;
        // AdMob is checked first, so when both loaders hold ready ads the MAX ad is left for a
        // later show.
        if (admobLoader.isAdReady()) {
            logger.debug("Show with Admob");
            usingAdLoader = admobLoader;
            // The marker carries the scene, this provider and the impression id for AdMob
            // paid-event reporting.
            admobLoader.marker = new PaidEventContext(scene, this, impressionId);

        } else if (maxLoader.isAdReady()) {
            logger.debug("Show with Max");
            usingAdLoader = maxLoader;
            // AppOpenRevenueListener unpacks this triple as provider, scene and impression id when
            // MAX reports revenue.
            maxLoader.listener = new ObjectTriple(this, scene, impressionId);
        }

        if (usingAdLoader == null) {
            logger.error("AppOpen Ad is not ready, fail to show", null);
            callback.onAdFailedToShow();
            return;
        }

        // The same impression id goes to the loader and to the wrapper, so show events and revenue
        // reports carry one id.
        usingAdLoader.show(activity, scene, impressionId, new ShowCallbackWrapper(this, scene, callback, impressionId));
    }

    @Override
    public boolean isReady() {
        // Either loader may supply the ad, but recency is judged on this provider's
        // lastLoadedTime, not on the loaders' own loadedTime.
        boolean isAdReady = admobLoader.isAdReady() || maxLoader.isAdReady();
        return isAdReady && AdsUtils.isRecent(lastLoadedTime);
    }

    @Override
    public void pause2() {
        logger.debug("==> pauseLoadAd");
        // Only the retry counter is reset; nothing here stops a load already in flight or clears
        // loadStartTime.
        retryHelper.reset();
    }

    @Override
    public void resume2() {
        logger.debug("==> resumeLoadAd");
        // 上一次加载时间，距离现在有60秒没加载成功，允许再加载一次
        if (!isReady() && (loadStartTime <= 0 || SystemClock.elapsedRealtime() - loadStartTime >= 60 * 1000)) {
            loadAd();
        } else {
            logger.debug("Is ready or loading, no need to load ad");
        }
    }

    /**
     * Runs each guard in order and returns silently on the first that fails; only when all pass
     * does it stamp loadStartTime and hand the unit id to the chosen loader.
     */
    public void doLoadAd() {
        logger.debug("==> doLoadAd, retriedTimes: " + retryHelper.retryCount);
        AdsConfig config = adsManager.config;
        // Without config there is no unit id to choose, so nothing is loaded and no retry is
        // scheduled here.
        if (config == null) {
            return;
        }

        if (isReady()) {
            logger.debug("Skip loading, already loaded");
            return;
        }

        // 上一次加载时间，距离现在有60秒没加载成功，允许再加载一次
        if (loadStartTime > 0 && SystemClock.elapsedRealtime() - loadStartTime < 60 * 1000) {
            logger.debug("Skip loading, already loading");
            return;
        }

        AppOpenAdLoader appOpenAdLoader;
        String appOpenAdUnitId;
        // An initialized SDK, a non-empty MAX unit id and the fallback flag off give false and
        // select MAX; any one of the three conditions alone selects AdMob.
        boolean preferAdmob = !AppLovinSdk.getInstance(appContext).isInitialized() || TextUtils.isEmpty(config.appOpenAdUnitId) || config.appOpenAdmobAlwaysFallback;
        // 只有当Max SDK初始化完成，且配置了MaxAdUnitId，同时没有设置总是Fallback到Admob，才加载Max广告
        if (preferAdmob) {
            // 使用Admob加载广告
            logger.debug("Load with Admob");
            appOpenAdLoader = admobLoader;
            // This id may be a JSON array string; AdmobAppOpenAdLoader.load parses it.
            appOpenAdUnitId = adsManager.config.appOpenAdUnitIdAdmobFallback;
        } else {
            // 使用Max加载广告
            logger.debug("Load with Max");
            appOpenAdLoader = maxLoader;
            appOpenAdUnitId = adsManager.config.appOpenAdUnitId;
        }

        // Checked after the choice, so an empty AdMob fallback id stops the load even though a MAX
        // id might be set.
        if (TextUtils.isEmpty(appOpenAdUnitId)) {
            logger.debug("AppOpenAdUnitId is empty, do not load");
            return;
        }

        // 判断是否App在前台，如果不在前台，则不加载
        if (!config.backgroundLoading && !AdsAppStateController.isAppInForeground()) {
            logger.debug("Skip loading, not foreground");
            return;
        }

        // Runs after the cheaper local checks, so the gate is consulted only when a load would
        // really start.
        boolean shouldLoad = adsManager.gate.isAdsAllowed();
        if (!shouldLoad) {
            logger.debug("Skip loading, should not load");
            return;
        }

        // 统计加载广告的耗时
        loadStartTime = SystemClock.elapsedRealtime();

        // loadStartTime is set before this call, so another doLoadAd within 60 seconds is skipped
        // even while this load is pending.
        appOpenAdLoader.load(appOpenAdUnitId, new BackupAdLoadListener(this));

        PerfTracer.getInstance();
        loadTrace = Trace.create("MaxAppOpenAdLoad");
        loadTrace.start();
    }

    @Override
    public void loadAd() {
        // Starting from a zero retry count lets the retry logic begin afresh for an externally
        // requested load.
        retryHelper.reset();
        doLoadAd();
    }

    /**
     * Shared surface of the two loaders: load reports through LoadCallback and show reports
     * through ShowCallbackWrapper.
     */
    public interface AppOpenAdLoader {
        void load(String adUnitId, LoadCallback callback);

        void show(BaseActivity activity, String scene, String impressionId, ShowCallbackWrapper callback);
    }

    public static final class AdmobAppOpenAdLoader implements AppOpenAdLoader {
        public static final Logger2 logger = new Logger2("AdmobAppOpenAdLoader");

        public final Context context;
        public AppOpenAd appOpenAd;
        public long loadedTime = 0L;

        /**
         * Set by the provider just before show; null until then.
         */
        public AdmobLoaderMarker marker;

        public AdmobAppOpenAdLoader(Context context) {
            // Kept as the application context so the loader holds no Activity.
            this.context = context.getApplicationContext();
        }

        @Override
        public void load(String appOpenAdUnitId, LoadCallback callback) {
            logger.debug("==> loadAd");

            // An ad already held is reported as loaded at once, without a new request.
            if (isAdReady()) {
                logger.debug("Skip loading, already loaded");
                callback.onLoaded();
                return;
            }

            String[] ids = null;
            // A '[' anywhere marks a JSON array string such as ["a","b"]; any other value is taken
            // as one id.
            if (!appOpenAdUnitId.contains("[")) {
                // The AppOpenAdUnitId is not array String format
                ids = new String[]{appOpenAdUnitId};
            } else {
                try {
                    JSONArray appOpenAdUnitIdsArray = new JSONArray(appOpenAdUnitId);
                    int idCount = appOpenAdUnitIdsArray.length();
                    ids = new String[idCount];
                    for (int i = 0; i < idCount; i++) {
                        ids[i] = appOpenAdUnitIdsArray.getString(i);
                    }
                } catch (JSONException e) {
                    logger.error(null, e);
                    ids = null;
                }
            }
            // Both a parse error and an empty array "[]" end here with onLoadFailed.
            if (ids == null || ids.length == 0) {
                logger.debug("Unexpected AppOpenAdUnitId format, do not load, appOpenAdUnitId: " + appOpenAdUnitId);
                callback.onLoadFailed();
                return;
            }

            AdRequest.Builder builder = new AdRequest.Builder();
            ArrayList<String> contentUrls = AdsContentUrlReporter.getInstance().getContentUrls();
            if (!contentUrls.isEmpty()) {
                // 当 contentUrls 中只有一个url时。使用setContentUrl，否则使用setNeighboringContentUrls
                if (contentUrls.size() == 1) {
                    builder.setContentUrl(contentUrls.get(0));
                    logger.debug("Request ad and add content url: " + contentUrls.get(0));
                } else {
                    builder.setNeighboringContentUrls(contentUrls);
                    logger.debug("Request ad and add content url: " + Arrays.toString(contentUrls.toArray(new String[0])));
                }
            }

            // Only the first id is requested; the cast means the callback must be a
            // BackupAdLoadListener, or a ClassCastException is thrown.
            AppOpenAd.load(this.context, ids[0], builder.build(), new AppOpenLoadCallback(this, (BackupAdLoadListener) callback));
        }

        @Override
        public void show(BaseActivity activity, String scene, String impressionId, ShowCallbackWrapper callback) {
            logger.debug("==> showAd, activity: " + activity + ", scene: " + scene);

            if (!isAdReady()) {
                logger.error("AppOpen Ad is not ready, fail to show", null);
                callback.onAdFailedToShow();
                return;
            }

            // Read once into a local, so the null check and the calls below use the same object.
            AppOpenAd currentAppOpenAd = appOpenAd;
            if (currentAppOpenAd == null) {
                logger.error("mAppOpenAd is null, should not be here", null);
                callback.onAdFailedToShow();
                return;
            }

            // Both listeners are attached before show() so they are in place when its events fire.
            currentAppOpenAd.setFullScreenContentCallback(new FullScreenCallback(this, callback, currentAppOpenAd));
            currentAppOpenAd.setOnPaidEventListener(new PaidEventListener(this, currentAppOpenAd));
            currentAppOpenAd.show(activity);
        }

        public boolean isAdReady() {
            // A loaded ad is treated as valid for 4 hours
            return appOpenAd != null &&
                    SystemClock.elapsedRealtime() - loadedTime < 4 * 60 * 60 * 1000L;
        }

        /**
         * Has no methods; the provider stores a PaidEventContext here.
         */
        public interface AdmobLoaderMarker {

        }
    }

    // Ignores the load callbacks, subclasses only handle the display events
    public abstract static class MaxAdLoadAdapter implements MaxAdListener {
        /**
         * Final, so a subclass can't override the load callbacks.
         */
        @Override
        public final void onAdLoadFailed(String s, MaxError maxError) {
        }

        @Override
        public final void onAdLoaded(MaxAd maxAd) {
        }
    }

    // Ignores the display events, subclasses only handle the load callbacks
    public abstract static class MaxFullscreenShowAdapter implements MaxAdListener {
        /**
         * Final, so a subclass can't override the display callbacks.
         */
        @Override
        public final void onAdClicked(MaxAd maxAd) {
        }

        @Override
        public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        }

        @Override
        public final void onAdDisplayed(MaxAd maxAd) {
        }

        @Override
        public final void onAdHidden(MaxAd maxAd) {
        }
    }

    public static final class MaxAppOpenAdLoader implements AppOpenAdLoader {
        public static final Logger2 logger = new Logger2("MaxAppOpenAdLoader");

        public final Context context;
        public MaxAppOpenAd maxAppOpenAd;
        public long loadedTime = 0L;

        public MaxAdLoaderMarker listener;

        public MaxAppOpenAdLoader(Context context) {
            // Stored as given, unlike the AdMob loader, which keeps only the application context.
            this.context = context;
        }

        @Override
        public void load(String appOpenAdUnitId, LoadCallback callback) {
            if (isAdReady()) {
                logger.debug("Skip loading, already loaded");
                callback.onLoaded();
                return;
            }

            // 优先使用当前持有的Activity创建MaxAppOpenAd
            Context loadContext = CurrentActivityHolder.getInstance().currentActivity;
            if (loadContext == null) {
                logger.debug("HeldActivity is empty, use app context as context to create MaxAppOpenAd");
                loadContext = this.context;
            }

            // Each load that isn't skipped builds a new MaxAppOpenAd, replacing any earlier one.
            this.maxAppOpenAd = new MaxAppOpenAd(appOpenAdUnitId, loadContext);
            // The load listener records loadedTime on success, which isAdReady needs.
            this.maxAppOpenAd.setListener(new MaxAppOpenLoadListener(this, callback));
            this.maxAppOpenAd.loadAd();
        }

        @Override
        public void show(BaseActivity activity, String scene, String impressionId, ShowCallbackWrapper callback) {
            logger.debug("==> showAd, activity: " + activity + ", scene: " + scene);
            if (!isAdReady()) {
                logger.error("AppOpen Ad is not ready, fail to show", null);
                callback.onAdFailedToShow();
                return;
            }

            MaxAppOpenAd currentAppOpenAd = maxAppOpenAd;
            if (currentAppOpenAd == null) {
                logger.error("mMaxAppOpenAd is null, should not be here", null);
                callback.onAdFailedToShow();
                return;
            }

            // Replacing the load listener means later load callbacks reach
            // MaxFullscreenShowListener, whose load methods do nothing.
            currentAppOpenAd.setListener(new MaxFullscreenShowListener(this, scene, callback));

            // Set an extra parameter to pass a value
            currentAppOpenAd.setLocalExtraParameter("scene", scene);
            currentAppOpenAd.setLocalExtraParameter("impression_id", impressionId);
            // 注册ILRD监听
            currentAppOpenAd.setRevenueListener(new AppOpenRevenueListener(this));
            currentAppOpenAd.showAd();
        }

        public boolean isAdReady() {
            // Also requires the SDK's own isReady, unlike the AdMob check, which needs only a
            // non-null ad and the four-hour window.
            return maxAppOpenAd != null && maxAppOpenAd.isReady() &&
                    SystemClock.elapsedRealtime() - loadedTime < 4 * 60 * 60 * 1000L;
        }

        /**
         * Has no methods; the provider stores an ObjectTriple here.
         */
        public interface MaxAdLoaderMarker {

        }
    }

    /**
     * Reports the outcome of a loader's load call.
     */
    public interface LoadCallback {
        void onLoaded();

        void onLoadFailed();
    }
}
