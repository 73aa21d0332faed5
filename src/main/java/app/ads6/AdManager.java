/*
 * Gates, tracks and configures ads for the app. On the first remote-config callback it wires the
 * shared AdsManager with a mediation factory, the showPolicy gate, event listeners and an eCPM
 * segment. On each refresh it rebuilds the config and reloads the scene lists. The gate reads the
 * "ad_config" preferences and the remote "ConfigTiny" object, and the adEventListener writes back
 * the close times and daily impression counts that the gate checks. Events reach adEventListener
 * only after onRemoteConfigReady adds it to the AdsManager listener list.
 */
package app.ads6;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.widget.Toast;

import app.ads.MaxAdsFactory;

import b7.AdSegment;
import b7.EcpmSegmentConfig;
import b7.EcpmSegmentManager;
import b7.EcpmSegmentManager.SegmentListener;
import b7.EcpmSegmentManager.SegmentState;

import app.remoteconfig.ConfigObject;
import app.remoteconfig.RemoteConfigManager2;

import com.velvotra.core.AdsAppStateController;
import com.velvotra.core.AdsManager;
import com.velvotra.core.AdsManager.AdEventListener;
import com.velvotra.core.AdsProvider;
import com.velvotra.core.BackToFrontAppOpenAdController;

import e3.AdmobAdFactory;

import ew.AdConfigPreferences;

import app.interstitial.AppEnabledSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import analytics.AnalyticsTracker;

import app.tracking.AmountCurrency;
import app.tracking.TrackHandler;

import app.core3.CrashReporter;
import app.core3.ImpressionStore;
import app.core3.Logger2;

import ora.lib.main.ui.activity.BackToFrontLandingActivity;

import ads.admob.ActionRunnable;

import app.ads5.AdFactory;
import app.ads5.AdsConfig;
import app.ads5.AdsContentUrlReporter;
import app.ads5.AppOpenListener;
import app.ads5.ShowPolicy;

import logging.AppLogger;
import logging.AppLogger.AdBehaviorConfig;
import logging.AppLogger.AdUnitConfig;

import admodel.AdType;
import admodel.AdInfo;

import app.consent.ConsentStatusStore;

import app.util.CleanTimeStore;
import app.util.LicenseChecker;

import z6.AdRevenueReporter;
import z6.AdRevenueTracker;

/**
 * Receives remote-config callbacks and owns the gate and listener objects it hands to AdsManager
 * and EcpmSegmentManager.
 */
public final class AdManager implements RemoteConfigListener {
    public static final Logger2 log = Logger2.createLogger(AdManager.class);
    /**
     * Bound to the main looper; onAdInfo posts its ad-info runnable through it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Filled from the remote "AppOpenAdBlacklist" array on ready and on each refresh; this class
     * only adds entries, it never clears them.
     */
    public final HashSet appOpenBlacklist = new HashSet<>();
    public final HashSet appOpenWhitelist = new HashSet<>();
    /**
     * Replaced wholesale on ready and on each refresh; canShowAd rejects every ad type for a scene
     * listed here.
     */
    public final HashSet disabledScenes = new HashSet<>();
    /**
     * Elapsed-realtime milliseconds of the last interstitial close, set in onAdClosed. At 0, the
     * global interval check compares against uptime since boot.
     */
    public long lastInterstitialTime = 0L;
    /**
     * Maps a scene to the elapsed-realtime close time of its last interstitial; a scene with no
     * entry skips the per-scene interval check.
     */
    public final HashMap sceneLastShowTimes = new HashMap<>();
    /**
     * Set when an app-open ad closes in scene "O_AppBackToFront"; nothing in this class reads it.
     */
    public long lastAppBackToFrontTime = 0L;

    /**
     * Installed as AdsManager.gate during setup, so every show request passes through these
     * checks.
     */
    public final ShowPolicy showPolicy = new ShowPolicy() {
        @Override
        public final boolean isAdsAllowed() {
            // Pro users get ads only when "show_ads_for_pro_users" is true; then ads are allowed
            // unless "is_ads_disabled" is true. A null preferences object blocks pro users but
            // allows everyone else.
            Context context = AdManager.this.context;
            if (LicenseChecker.isProUser()) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                if (sharedPreferences == null || !sharedPreferences.getBoolean("show_ads_for_pro_users", false)) {
                    return false;
                }
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
            return sharedPreferences == null || !sharedPreferences.getBoolean("is_ads_disabled", false);
        }

        @Override
        public final boolean canShowAd(AdType adType, String scene) {
            // Checks run in a fixed order and the first failure wins: pro status, global disable,
            // disabled scene, then, for interstitials only, the global interval, the per-scene
            // interval and the daily cap. Each rejection except the daily cap reports a reason
            // string through notifyAdEvent.
            Context context = AdManager.this.context;
            if (LicenseChecker.isProUser()) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                if (sharedPreferences == null || !sharedPreferences.getBoolean("show_ads_for_pro_users", false)) {
                    AdsManager.getInstance().notifyAdEvent(adType, scene, "is_pro");
                    return false;
                }
            }
            SharedPreferences adConfigPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
            if (adConfigPreferences != null && adConfigPreferences.getBoolean("is_ads_disabled", false)) {
                AdsManager.getInstance().notifyAdEvent(adType, scene, "is_ads_disabled");
                return false;
            }
            if (AdManager.this.disabledScenes.contains(scene)) {
                AdManager.log.debug("Should not show ad, scene is disabled, scene: " + scene);
                AdsManager.getInstance().notifyAdEvent(adType, scene, "scene_disabled");
                return false;
            }
            if (adType == AdType.Interstitial) {
                // elapsedRealtime is monotonic and keeps counting through sleep, so a wall-clock
                // change cannot shorten or lengthen the interval.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                ConfigObject intervalConfig = RemoteConfigManager2.getInstance().getObject("ads", "ConfigTiny", null);
                // The 60000 ms default applies when ConfigTiny is absent, and is also passed to
                // getTimeMillis for when the key is missing.
                long interstitialInterval = 60000L;
                if (intervalConfig != null) {
                    interstitialInterval = intervalConfig.getTimeMillis(60000L, "InterstitialInterval");
                }
                // Example: last close at 100000 ms, now 130000 ms, interval 60000 ms. passed is
                // 30000, which is below 60000, so the show is skipped.
                long passed = elapsedRealtime - AdManager.this.lastInterstitialTime;
                if (passed < interstitialInterval) {
                    SharedPreferences intervalPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                    // "ignore_ads_interval" only lets the request past this check; the per-scene
                    // interval and the daily cap still apply.
                    if (intervalPreferences == null || !intervalPreferences.getBoolean("ignore_ads_interval", false)) {
                        AdManager.log.debug(new StringBuilder("Skip show interstitial within global interval, interval: ").append(interstitialInterval).append(", passed: ").append(passed).append(", scene: ").append(scene).toString());
                        AdsManager.getInstance().notifyAdEvent(adType, scene, "within_interval");
                        return false;
                    }
                }
                // Null means this scene has never closed an interstitial, so the per-scene test
                // below is skipped.
                Long lastShowTime = (Long) AdManager.this.sceneLastShowTimes.get(scene);
                ConfigObject sceneIntervalConfig = RemoteConfigManager2.getInstance().getObject("ads", "ConfigTiny", null);
                long sceneInterval;
                if (sceneIntervalConfig == null) {
                    sceneInterval = 60000L;
                } else {
                    sceneInterval = sceneIntervalConfig.getTimeMillis(60000L, "InterstitialIntervalEachScene");
                }
                // Example: the scene closed at 200000 ms, now 230000 ms, scene interval 60000 ms.
                // 30000 is below 60000, so the show is rejected as "within_each_scene_interval".
                if (lastShowTime != null && elapsedRealtime - lastShowTime < sceneInterval) {
                    SharedPreferences sceneIntervalPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                    if (sceneIntervalPreferences == null || !sceneIntervalPreferences.getBoolean("ignore_ads_interval", false)) {
                        AdManager.log.debug(new StringBuilder("Skip show interstitial within each interval, interval: ").append(sceneInterval).append(", passed: ").append(elapsedRealtime - lastShowTime.longValue()).append(", scene: ").append(scene).toString());
                        AdsManager.getInstance().notifyAdEvent(adType, scene, "within_each_scene_interval");
                        return false;
                    }
                }
                SharedPreferences datePreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                // The cap applies only when the stored date falls on today in the local time zone.
                // A missing date (0) or an older date skips the cap; onAdShowed restarts the count
                // on the next show.
                if (DateUtils.isToday(datePreferences == null ? 0L : datePreferences.getLong("interstitial_impression_date", 0L))) {
                    SharedPreferences countPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                    long impressionCount = countPreferences == null ? 0L : countPreferences.getLong("interstitial_impression_count", 0L);
                    ConfigObject limitConfig = RemoteConfigManager2.getInstance().getObject("ads", "ConfigTiny", null);
                    // The default limit is 50 and the test is >=. Example: a count of 49 allows
                    // the show, which raises the count to 50; the next request is rejected.
                    if (impressionCount >= (limitConfig == null ? 50L : limitConfig.getLong("InterstitialImpressionLimitPerDay", 50L))) {
                        // The log message re-reads the date, count and limit rather than reusing
                        // the values compared above.
                        StringBuilder builder = new StringBuilder("Ad showed too many times per day, adunit_format: ").append(adType.getFormatName()).append(", scene: ").append(scene).append(", date: ");
                        SharedPreferences logDatePreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                        builder.append(logDatePreferences == null ? 0L : logDatePreferences.getLong("interstitial_impression_date", 0L)).append(", times: ");
                        SharedPreferences logCountPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                        builder.append(logCountPreferences == null ? 0L : logCountPreferences.getLong("interstitial_impression_count", 0L)).append(", limit: ");
                        ConfigObject logLimitConfig = RemoteConfigManager2.getInstance().getObject("ads", "ConfigTiny", null);
                        builder.append(logLimitConfig == null ? 50L : logLimitConfig.getLong("InterstitialImpressionLimitPerDay", 50L));
                        AdManager.log.error(builder.toString(), null);
                        return false;
                    }
                }
            }
            return true;
        }
    };

    /**
     * Records clicks, impressions and closes; registered with AdsManager in onRemoteConfigReady.
     * Its close times and counts feed showPolicy.
     */
    public final AdEventListener adEventListener = new AdEventListener() {
        // Clicks are counted only for the most recent impression id; a click with a different id
        // starts the count again.
        public String lastImpressionId;
        public int clickCount;

        @Override
        public final void onAdInfo(AdInfo ilrdInfo) {
            AdManager.log.verbose("==> onILRDInfo, ilrdInfo: " + ilrdInfo);
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
            AdsManager.getInstance().adsProvider.getName();
            double revenue = ilrdInfo.revenue;
            String formatName = ilrdInfo.adType.getFormatName();
            AmountCurrency amountCurrency = new AmountCurrency(revenue, formatName);
            for (TrackHandler trackHandler : analyticsTracker.trackListHandlerArray) {
                trackHandler.trackRevenue(amountCurrency);
            }
            Context context = AdManager.this.context;
            boolean toastEnabled = AppEnabledSettings.isEnabled();
            SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
            if (sharedPreferences != null ? sharedPreferences.getBoolean("toast_ad_info", toastEnabled) : toastEnabled) {
                AdManager.this.mainHandler.post(new ActionRunnable(7, this, ilrdInfo));
            }
        }

        @Override
        public final void onAdClicked(AdType adType, String scene, String impressionId) {
            AdManager.log.verbose("==> onAdClicked, adType: " + adType + ", scene: " + scene + ", impressionId: " + impressionId);
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
            String formatName = adType.getFormatName();
            for (TrackHandler trackHandler : analyticsTracker.trackListHandlerArray) {
                // TrackHandler has no click call of its own: the click goes out as an event.
                HashMap clickParams = new HashMap();
                clickParams.put("adunit_format", formatName);
                trackHandler.trackEvent("th_ad_click", clickParams);
            }
            if (adType != AdType.AppOpen && adType != AdType.Interstitial) {
                return;
            }
            String previousImpressionId = this.lastImpressionId;
            // A null previous id or a different id resets the count before the increment. Example:
            // clicks on "a", "a", "b" give counts 1, 2, then 1.
            if (previousImpressionId == null || !previousImpressionId.equals(impressionId)) {
                this.lastImpressionId = impressionId;
                this.clickCount = 0;
            }
            this.clickCount++;
            // The remote default is 6; a value of zero or below turns the click check off
            // entirely.
            long threshold = RemoteConfigManager2.getInstance().getLong(6L, "ads", "OneImpressionClickThreshold");
            if (threshold <= 0L) {
                return;
            }
            // Too many clicks on one impression: report and quit the app
            if (this.clickCount >= threshold) {
                // With the default threshold of 6, the sixth click on one impression gets here.
                // The exception is reported before System.exit(0) ends the process.
                AdManager.log.error("Ad clicked too many times, adunit_format: " + adType.getFormatName() + ", scene: " + scene + ", impression_id: " + impressionId + ", times: " + this.clickCount, null);
                CrashReporter.getInstance().reportException(new Exception("Ad clicked too many times, adunit_format: " + adType.getFormatName() + ", scene: " + scene + ", impression_id: " + impressionId + ", times: " + this.clickCount));
                System.exit(0);
            }
        }

        @Override
        public final void onAdShowed(AdType adType, String scene, String impressionId) {
            AdManager.log.verbose("==> onAdShowed, adType: " + adType + ", scene: " + scene + ", impressionId: " + impressionId);
            ImpressionStore impressionStore = AdConfigPreferences.store;
            SharedPreferences.Editor editor = null;
            AdManager adManager = AdManager.this;
            if (adType == AdType.Interstitial) {
                // Example: the stored date is yesterday and the count is 50. The else branch
                // writes the current time as the date and sets the count to 1, which lifts the
                // daily cap in canShowAd.
                boolean today = DateUtils.isToday(impressionStore.getLong(adManager.context, "interstitial_impression_date", 0L));
                Context context = adManager.context;
                if (today) {
                    impressionStore.putLong(context, "interstitial_impression_count", impressionStore.getLong(context, "interstitial_impression_count", 0L) + 1L);
                } else {
                    long currentTimeMillis = System.currentTimeMillis();
                    SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                    if (sharedPreferences != null) {
                        editor = sharedPreferences.edit();
                    }
                    if (editor != null) {
                        // apply() writes asynchronously, but the in-memory preferences already
                        // hold the new date for the next isToday check.
                        editor.putLong("interstitial_impression_date", currentTimeMillis);
                        editor.apply();
                    }
                    impressionStore.putLong(context, "interstitial_impression_count", 1L);
                }
            } else if (adType == AdType.AppOpen) {
                // App-open impressions use their own date and count keys; canShowAd does not read
                // them.
                boolean today = DateUtils.isToday(impressionStore.getLong(adManager.context, "app_open_impression_date", 0L));
                Context context = adManager.context;
                if (today) {
                    impressionStore.putLong(context, "app_open_impression", impressionStore.getLong(context, "app_open_impression", 0L) + 1L);
                } else {
                    long currentTimeMillis = System.currentTimeMillis();
                    SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                    if (sharedPreferences != null) {
                        editor = sharedPreferences.edit();
                    }
                    if (editor != null) {
                        editor.putLong("app_open_impression_date", currentTimeMillis);
                        editor.apply();
                    }
                    impressionStore.putLong(context, "app_open_impression", 1L);
                }
            }
        }

        @Override
        public final void onAdClosed(AdType adType, String scene, String impressionId) {
            AdManager.log.verbose("==> onAdClosed, adType: " + adType + ", scene: " + scene + ", impressionId: " + impressionId);
            AdManager adManager = AdManager.this;
            if (adType == AdType.Interstitial) {
                // One timestamp feeds both the global and the per-scene maps, so the two interval
                // checks measure from the same moment.
                long closedTime = adManager.lastInterstitialTime = SystemClock.elapsedRealtime();
                adManager.sceneLastShowTimes.put(scene, closedTime);
            } else if (adType == AdType.AppOpen && "O_AppBackToFront".equals(scene)) {
                adManager.lastAppBackToFrontTime = SystemClock.elapsedRealtime();
            }
        }
    };

    /**
     * Set as EcpmSegmentManager.listener during setup. On each segment change it rebuilds the
     * config from the current remote settings and pushes it to AdsManager.
     */
    public final SegmentListener segmentListener = new SegmentListener() {
        @Override
        public final void onSegmentChanged(AdSegment previousSegment, AdSegment newSegment) {
            StringBuilder builder = new StringBuilder("==> onSegmentChanged, ");
            AdManager.log.debug(builder.append(previousSegment != null ? previousSegment.name : "Null").append(" -> ").append(newSegment != null ? newSegment.name : "Null").toString());
            // A null newSegment makes applySegment return the base config, so leaving a segment
            // restores the default ad unit ids.
            AdsConfig adsConfig = applySegment(buildAdConfig(AppLogger.getAdUnitConfig(), AppLogger.getBehaviorConfig()), newSegment);
            AdsManager.getInstance().setConfig(adsConfig);
            AdManager adManager = AdManager.this;
            if (newSegment != null) {
                AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
                HashMap map = new HashMap();
                String name = newSegment.name;
                map.put("name", name);
                map.put("from", previousSegment != null ? previousSegment.name : "Null");
                // The enter event carries the new name and the previous name, or "Null" when there
                // was none.
                analyticsTracker.trackEvent("th_ad_segment_enter", map);
                boolean toastEnabled = AppEnabledSettings.isEnabled();
                SharedPreferences sharedPreferences = adManager.context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                if (sharedPreferences != null ? sharedPreferences.getBoolean("toast_ad_info", toastEnabled) : toastEnabled) {
                    Toast.makeText(adManager.context, "Into AdSegment: " + name, Toast.LENGTH_SHORT).show();
                }
            } else {
                AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
                HashMap map = new HashMap();
                map.put("from", previousSegment != null ? previousSegment.name : "Null");
                // The exit event carries only the previous segment name.
                analyticsTracker.trackEvent("th_ad_segment_exit", map);
                boolean toastEnabled = AppEnabledSettings.isEnabled();
                SharedPreferences sharedPreferences = adManager.context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                if (sharedPreferences != null ? sharedPreferences.getBoolean("toast_ad_info", toastEnabled) : toastEnabled) {
                    Toast.makeText(adManager.context, "Exit AdSegment", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Holds the application context from the constructor, so no activity is retained.
     */
    public final Context context;

    /**
     * Volatile, so other threads see the last constructed manager; each constructor call
     * overwrites it.
     */
    public static volatile AdManager instance;

    public AdManager(Context context) {
        this.context = context.getApplicationContext();
        // The back-to-front app-open controller reads the lists and the last close time from here.
        instance = this;
    }

    /**
     * Converts the remote ad unit and behavior settings into an AdsConfig. The rewarded and
     * rewarded interstitial ids and the banner scene map are null, and auto-load is not disabled.
     */
    public static AdsConfig buildAdConfig(AdUnitConfig adUnitConfig, AdBehaviorConfig adBehaviorConfig) {
        String sdkKey = adUnitConfig.sdkKey;
        String interstitialAdUnitId = adUnitConfig.interstitialAdUnitId;
        String nativeAdUnitId = adUnitConfig.nativeAdUnitId;
        String bannerAdUnitId = adUnitConfig.bannerAdUnitId;
        String appOpenAdUnitId = adUnitConfig.appOpenAdUnitId;
        String appOpenAdUnitIdAdmobFallback = adUnitConfig.appOpenAdUnitIdAdmobFallback;
        boolean appOpenAdmobAlwaysFallback = adUnitConfig.appOpenAdmobAlwaysFallback;
        // A retry interval of zero or below falls back to 500 ms. Example: 0 becomes 500, while
        // 1500 stays 1500.
        long loadIntervalMillis = adBehaviorConfig.retryIntervalMillis;
        if (loadIntervalMillis <= 0) {
            loadIntervalMillis = 500;
        }
        // sdkKey fills the slot that applySegment reads back as mediationAppId, and
        // BackToFrontLandingActivity is the landing activity.
        return new AdsConfig(interstitialAdUnitId, null, nativeAdUnitId, bannerAdUnitId, appOpenAdUnitId, appOpenAdUnitIdAdmobFallback, appOpenAdmobAlwaysFallback, BackToFrontLandingActivity.class, null, adBehaviorConfig.backgroundLoading, loadIntervalMillis, adBehaviorConfig.mute, adBehaviorConfig.disableBackupAdLoading, false, null, sdkKey, adBehaviorConfig.excludeSDKList);
    }

    // Replaces the ad unit settings with the segment's, keeps the rest of the config
    public static AdsConfig applySegment(AdsConfig adsConfig, AdSegment adSegment) {
        // A null segment returns the same config object, with no new AdsConfig built.
        if (adSegment == null) {
            return adsConfig;
        }
        // Applies the same 500 ms floor as buildAdConfig, so a segment config never carries a
        // non-positive retry interval.
        long loadIntervalMillis = adsConfig.retryInterval;
        if (loadIntervalMillis <= 0) {
            loadIntervalMillis = 500;
        }
        // Only the interstitial, native, banner and app-open ids and the fallback fields come from
        // the segment; rewarded ids, loading flags, the banner scene map, mediationAppId and
        // excludeSDKList come from the base config.
        return new AdsConfig(adSegment.interstitialAdUnitId, adsConfig.rewardedAdUnitId, adSegment.nativeAdUnitId, adSegment.bannerAdUnitId, adSegment.appOpenAdUnitId, adSegment.appOpenAdUnitIdAdmobFallback, adSegment.appOpenAdmobAlwaysFallback, BackToFrontLandingActivity.class, adsConfig.rewardedInterstitialAdUnitId, adsConfig.backgroundLoading, loadIntervalMillis, adsConfig.mute, adsConfig.disableBackupAdLoading, adsConfig.disableAutoAdLoading, adsConfig.bannerAdSceneToAdUnit, adsConfig.mediationAppId, adsConfig.excludeSDKList);
    }

    @Override
    public final void onRemoteConfigReady(Application application) {
        log.debug("==> onRemoteConfigReady");
        if (!AdsManager.getInstance().initialized) {
            AdUnitConfig adUnitConfig = AppLogger.getAdUnitConfig();
            AdBehaviorConfig behaviorConfig = AppLogger.getBehaviorConfig();
            AdsManager adsManager = AdsManager.getInstance();
            // The personalized-ads flag is stored on AdsManager. A provider, if one already
            // exists, is updated directly; a new one is created further down.
            boolean personalizedAdsEnabled = adsManager.personalizedAds = CleanTimeStore.isPersonalizedAdsEnabled(application);
            AdsProvider adsProvider = adsManager.adsProvider;
            if (adsProvider != null) {
                adsProvider.setAdsDebugEnabled(personalizedAdsEnabled);
            }
            // Verbose logging follows "is_test_ads_enabled", which defaults to
            // AppEnabledSettings.isEnabled() when the key is absent.
            boolean testAdsEnabled = AppEnabledSettings.isEnabled();
            SharedPreferences sharedPreferences = application.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                testAdsEnabled = sharedPreferences.getBoolean("is_test_ads_enabled", testAdsEnabled);
            }
            adsManager.verboseLogging = testAdsEnabled;
            if (adsProvider != null) {
                adsProvider.setVerboseLogEnabled(testAdsEnabled);
            }
            AdEventListener adEventListener = this.adEventListener;
            ArrayList listeners = adsManager.listenerHolder.listeners;
            // Each contains check keeps a listener from being added twice if setup runs again.
            if (!listeners.contains(adEventListener)) {
                listeners.add(adEventListener);
            }
            // Double-checked locking on the class creates a single AdRevenueTracker even if two
            // threads race here.
            if (AdRevenueTracker.instance == null) {
                synchronized (AdRevenueTracker.class) {
                    if (AdRevenueTracker.instance == null) {
                        AdRevenueTracker.instance = new AdRevenueTracker();
                    }
                }
            }
            AdRevenueTracker adRevenueTracker = AdRevenueTracker.instance;
            // The tracker's context, reporter and AdsManager are set on every setup, but its
            // listener is added only once.
            adRevenueTracker.context = application.getApplicationContext();
            adRevenueTracker.reporter = new AdRevenueReporter();
            adRevenueTracker.adsManager = adsManager;
            AdEventListener revenueListener = adRevenueTracker.listener;
            if (!listeners.contains(revenueListener)) {
                listeners.add(revenueListener);
            }
            EcpmSegmentManager ecpmSegmentManager = EcpmSegmentManager.getInstance();
            SegmentListener segmentListener = this.segmentListener;
            ecpmSegmentManager.context = application.getApplicationContext();
            ecpmSegmentManager.listener = segmentListener;
            SegmentState segmentState = new SegmentState();
            SharedPreferences beginTimePreferences = application.getSharedPreferences("ad_segment_config", Context.MODE_PRIVATE);
            // Segment state is restored from "ad_segment_config"; a missing key gives 0 for the
            // begin time and the impression count.
            segmentState.beginTime = beginTimePreferences != null ? beginTimePreferences.getLong("interstitial_begin_time", 0L) : 0L;
            SharedPreferences impressionCountPreferences = application.getSharedPreferences("ad_segment_config", Context.MODE_PRIVATE);
            segmentState.impressionCount = impressionCountPreferences == null ? 0 : impressionCountPreferences.getInt("interstitial_impression_count", 0);
            SharedPreferences revenueSumPreferences = application.getSharedPreferences("ad_segment_config", Context.MODE_PRIVATE);
            double revenueSum = 0.0;
            if (revenueSumPreferences != null) {
                // The revenue sum is stored as a string. A missing value gives 0.0; a non-numeric
                // string makes parseDouble throw, which stops the rest of setup.
                String revenueSumString = revenueSumPreferences.getString("interstitial_revenue_sum", null);
                if (revenueSumString != null) {
                    revenueSum = Double.parseDouble(revenueSumString);
                }
            }
            segmentState.revenueSum = revenueSum;
            ecpmSegmentManager.segmentState = segmentState;
            // The segment config must be loaded before isEnabled and findSegment below can read
            // it.
            ecpmSegmentManager.config = EcpmSegmentConfig.load();
            EcpmSegmentManager.logger.debug("==> setup, EcpmSegmentConfig, mode: " + ecpmSegmentManager.config.mode + ", mediation: " + ecpmSegmentManager.config.mediation + ", segments: " + Collections.unmodifiableList(ecpmSegmentManager.config.segments).size());
            AdEventListener segmentAdEventListener = ecpmSegmentManager.adEventListener;
            if (!listeners.contains(segmentAdEventListener)) {
                listeners.add(segmentAdEventListener);
            }
            AdSegment adSegment;
            // When segments are disabled, the current segment is cleared, the stored
            // "segment_name" is removed and the counters are reset, so a later enable starts from
            // zero.
            if (ecpmSegmentManager.config.isEnabled()) {
                adSegment = ecpmSegmentManager.findSegment();
            } else {
                ecpmSegmentManager.currentSegment = null;
                SharedPreferences segmentPreferences = ecpmSegmentManager.context.getSharedPreferences("ad_segment_config", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = segmentPreferences == null ? null : segmentPreferences.edit();
                if (editor != null) {
                    editor.putString("segment_name", null);
                    editor.apply();
                }
                ecpmSegmentManager.segmentState.reset(ecpmSegmentManager.context);
                adSegment = null;
            }
            AdsConfig adsConfigBuildAdConfig = buildAdConfig(adUnitConfig, behaviorConfig);
            AdsConfig adsConfig = applySegment(adsConfigBuildAdConfig, adSegment);
            // A mediation value of "admob", in any case, picks AdmobAdFactory; anything else,
            // including null, picks MaxAdsFactory.
            AdFactory adFactory = "admob".equalsIgnoreCase(adUnitConfig.mediation) ? new AdmobAdFactory() : new MaxAdsFactory();
            ShowPolicy showPolicy = this.showPolicy;
            Logger2 logger = AdsManager.logger;
            logger.debug("==> setup, " + adsConfig);
            // The provider and presenters are created once. Later calls only change settings
            // through setConfig.
            if (!adsManager.configured) {
                adsManager.config = adsConfig;
                // The provider receives listenerHolder, so the listeners registered above get its
                // events.
                adsManager.adsProvider = adFactory.createAd(application, adsManager.listenerHolder);
                logger.debug("Use mediation: " + adsManager.adsProvider.getName());
                adsManager.gate = showPolicy;
                adsManager.application = application;
                adsManager.appOpenPresenter = adsManager.adsProvider.getAppOpenAd();
                adsManager.rewardedPresenter = adsManager.adsProvider.getRewardedAd();
                adsManager.rewardedInterstitialPresenter = adsManager.adsProvider.getRewardedInterstitialAd();
                adsManager.nativePresenter = adsManager.adsProvider.getNativeAdPresenter();
                adsManager.bannerFactory = adsManager.adsProvider.getBannerAdFactory();
                adsManager.interstitialPresenter = adsManager.adsProvider.getInterstitialAd();
                BackToFrontAppOpenAdController backToFrontAppOpenAdController = BackToFrontAppOpenAdController.getInstance();
                // The back-to-front controller is registered both for activity lifecycle callbacks
                // and as an app-state listener.
                application.registerActivityLifecycleCallbacks(backToFrontAppOpenAdController);
                AdsAppStateController.getInstance().listeners.add(backToFrontAppOpenAdController);
                BackToFrontAppOpenAdController.getInstance().listener = new AppOpenListener(adsManager, 0);
                adsManager.configured = true;
                adsManager.autoLoadDisabled = adsConfig.disableAutoAdLoading;
                // Runs only after configured and autoLoadDisabled are set, so initialization sees
                // the final config.
                adsManager.doInitializeIfNeeded();
            }
            // When a consent form is required, loading starts here only if
            // "use_last_consent_status_enabled" is true and the last status is 2 or 4; otherwise
            // loading is not started by this method.
            if (AppLogger.isUmpRequired(application)) {
                int lastConsentStatus = ConsentStatusStore.getLastConsentStatus(application);
                SharedPreferences umpPreferences = application.getSharedPreferences("th_ump_config", Context.MODE_PRIVATE);
                if (umpPreferences != null && umpPreferences.getBoolean("use_last_consent_status_enabled", false) && (lastConsentStatus == 2 || lastConsentStatus == 4)) {
                    AdsManager.getInstance().startLoading();
                }
            } else {
                AdsManager.getInstance().startLoading();
            }
        }
        RemoteConfigManager2 remoteConfigManager2 = RemoteConfigManager2.getInstance();
        // A null array leaves the set as it was; the key gets the "ads" prefix from
        // createPrefixedKey.
        String[] blacklistEntries = remoteConfigManager2.getStringArray(remoteConfigManager2.createPrefixedKey("ads", "AppOpenAdBlacklist"), null);
        if (blacklistEntries != null) {
            this.appOpenBlacklist.addAll(Arrays.asList(blacklistEntries));
        }
        String[] whitelistEntries = remoteConfigManager2.getStringArray(remoteConfigManager2.createPrefixedKey("ads", "AppOpenAdWhitelist"), null);
        if (whitelistEntries != null) {
            this.appOpenWhitelist.addAll(Arrays.asList(whitelistEntries));
        }
        // The set is cleared before it is refilled, so scenes dropped from the remote list become
        // allowed again. When the key is missing, AppLogger.defaultDisabledScenes is used.
        String[] disabledSceneNames = remoteConfigManager2.getStringArray(remoteConfigManager2.createPrefixedKey("ads", "DisabledScenes"), AppLogger.defaultDisabledScenes);
        if (disabledSceneNames != null) {
            this.disabledScenes.clear();
            this.disabledScenes.addAll(Arrays.asList(disabledSceneNames));
        }
    }

    @Override
    public final void onRemoteConfigRefreshed() {
        log.debug("==> onRemoteConfigRefreshed");
        AdUnitConfig adUnitConfig = AppLogger.getAdUnitConfig();
        AdBehaviorConfig behaviorConfig = AppLogger.getBehaviorConfig();
        AdsProvider adsProvider = AdsManager.getInstance().adsProvider;
        EcpmSegmentManager ecpmSegmentManager = EcpmSegmentManager.getInstance();
        ecpmSegmentManager.config = EcpmSegmentConfig.load();
        EcpmSegmentManager.logger.debug("==> onRemoteConfigRefresh, EcpmSegmentConfig, mode: " + ecpmSegmentManager.config.mode + ", mediation: " + ecpmSegmentManager.config.mediation + ", segments: " + Collections.unmodifiableList(ecpmSegmentManager.config.segments).size());
        AdSegment adSegment;
        if (ecpmSegmentManager.config.isEnabled()) {
            // Uses the same enable/disable handling as setup, so disabling segments on refresh
            // also clears the stored name and the counters.
            adSegment = ecpmSegmentManager.findSegment();
        } else {
            ecpmSegmentManager.currentSegment = null;
            SharedPreferences sharedPreferences = ecpmSegmentManager.context.getSharedPreferences("ad_segment_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
            if (editor != null) {
                editor.putString("segment_name", null);
                editor.apply();
            }
            ecpmSegmentManager.segmentState.reset(ecpmSegmentManager.context);
            adSegment = null;
        }
        // A new config is pushed only when the mediation name still matches the running provider.
        // Providers are created only in onRemoteConfigReady, so a changed mediation does not take
        // effect here.
        if (adsProvider.getName().equalsIgnoreCase(adUnitConfig.mediation)) {
            AdsConfig adsConfigBuildAdConfig = buildAdConfig(adUnitConfig, behaviorConfig);
            AdsManager.getInstance().setConfig(applySegment(adsConfigBuildAdConfig, adSegment));
        }
        RemoteConfigManager2 remoteConfigManager2 = RemoteConfigManager2.getInstance();
        String[] blacklistEntries = remoteConfigManager2.getStringArray(remoteConfigManager2.createPrefixedKey("ads", "AppOpenAdBlacklist"), null);
        if (blacklistEntries != null) {
            this.appOpenBlacklist.addAll(Arrays.asList(blacklistEntries));
        }
        String[] whitelistEntries = remoteConfigManager2.getStringArray(remoteConfigManager2.createPrefixedKey("ads", "AppOpenAdWhitelist"), null);
        if (whitelistEntries != null) {
            this.appOpenWhitelist.addAll(Arrays.asList(whitelistEntries));
        }
        String[] disabledSceneNames = remoteConfigManager2.getStringArray(remoteConfigManager2.createPrefixedKey("ads", "DisabledScenes"), AppLogger.defaultDisabledScenes);
        if (disabledSceneNames != null) {
            this.disabledScenes.clear();
            this.disabledScenes.addAll(Arrays.asList(disabledSceneNames));
        }
        ConfigObject configObject = RemoteConfigManager2.getInstance().getObject("ads", "ConfigTiny", null);
        // When ConfigTiny is absent or "IsContentUrlEnabled" is false, stored content URLs are
        // cleared under the reporter's lock.
        if (configObject == null || !configObject.getBoolean("IsContentUrlEnabled")) {
            synchronized (AdsContentUrlReporter.getInstance()) {
                AdsContentUrlReporter.contentUrls.clear();
            }
        }
    }
}
