/*
 * Decides, each time the app comes to the foreground, whether to launch the configured
 * back-to-front activity over the activity on screen. onActivityStarted and onActivityStopped keep
 * currentActivity up to date, and onAppGoForeground reads it. A chain of checks runs in order: a
 * recent-foreground window, the ad unit and activity class, the current activity, pro status,
 * local and remote switches, a blacklist, landing screens, a minimum interval, a daily impression
 * cap, and a marker interface or whitelist. The first failure sends the listener onFinish instead
 * of launching. The controller is a lazily created singleton.
 */
package com.velvotra.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;


import adsapi.BackToFrontAppOpenable;
import adsapi.DefaultBackToFrontListener;
import app.ads6.AdManager;
import app.util.LicenseChecker;
import app.core3.Logger2;
import app.remoteconfig.ConfigObject;
import app.remoteconfig.RemoteConfigManager2;


import ora.lib.main.ui.activity.BackToFrontLandingActivity;
import ora.lib.main.ui.activity.LandingActivity;

import admodel.AdType;

public final class BackToFrontAppOpenAdController implements Application.ActivityLifecycleCallbacks, AdsAppStateController.AppStateListener
{
    public static final Logger2 LOGGER = new Logger2("BackToFrontAppOpenAdController");

    private static final String AB_TESTING_1_CONFIG_KEY_ENABLE_BACK_TO_FRONT = "IsAppOpenAdForBackToFrontEnabled";
    private static final String AB_TESTING_1_CONFIG_KEY_APP_OPEN_BACK_TO_FRONT_INTERVAL = "AppOpenBackToFrontInterval";

    @SuppressLint("StaticFieldLeak")
    public static volatile BackToFrontAppOpenAdController INSTANCE;

    /**
     * Compared with SystemClock.elapsedRealtime(), so it is boot-relative milliseconds rather than
     * wall-clock time; onAppGoForeground resets it to 0 once it has caused a skip.
     */
    public volatile long lastForegroundTime = 0;
    /**
     * Set when any activity starts and cleared when any activity stops, whichever one it is, so a
     * stop that comes after a start leaves it null.
     */
    public Activity currentActivity;
    /**
     * When non-null it must be a DefaultBackToFrontListener, because every finish path casts it
     * before calling onFinish.
     */
    public BackToFrontListener listener;

    /**
     * The volatile INSTANCE lets the unlocked first check see a fully built object; the second
     * check inside the lock stops two threads from both creating one.
     */
    public static BackToFrontAppOpenAdController getInstance()
    {
        if (INSTANCE == null)
        {
            synchronized (BackToFrontAppOpenAdController.class)
            {
                if (INSTANCE == null)
                {
                    INSTANCE = new BackToFrontAppOpenAdController();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void onAppGoForeground()
    {
        LOGGER.i("==> doOnAppGoForeground");
        // Example: lastForegroundTime 100000 and now 120000 gives a 20000 ms gap, under 30000, so
        // nothing is shown and the field is reset to 0.
        if (SystemClock.elapsedRealtime() - lastForegroundTime < 30 * 1000)
        {
            lastForegroundTime = 0;
            if (listener != null)
            {
                ((DefaultBackToFrontListener) listener).onFinish(currentActivity);
            }
            return;
        }

        // 没有配App Open广告单元，不需要尝试广告
        String appOpenAdUnitId = AdsManager.getInstance().config.getAdUnitId(AdType.AppOpen);
        if (TextUtils.isEmpty(appOpenAdUnitId))
        {
            LOGGER.i("AppOpenAdUnitId is empty, do not show");
            if (listener != null)
            {
                ((DefaultBackToFrontListener) listener).onFinish(currentActivity);
            }
            return;
        }

        // If appOpen activity is not setup, do not show
        Class<?> backToFrontActivityClass = AdsManager.getInstance().config.backToFrontActivityClass;
        if (backToFrontActivityClass == null)
        {
            LOGGER.i("backToFrontActivityClass is null, do not show");
            if (listener != null)
            {
                ((DefaultBackToFrontListener) listener).onFinish(currentActivity);
            }
            return;
        }

        // Checked after the configuration checks, and onFinish then receives null here.
        if (currentActivity == null)
        {
            LOGGER.i("currentActivity is null");
            if (listener != null)
            {
                ((DefaultBackToFrontListener) listener).onFinish(currentActivity);
            }
            return;
        }

        // Every failed check leaves this block and falls through to "do not show"
        Activity activity = currentActivity;
        // The context supplies the "ad_config" preferences, which each check below reads again.
        AdManager adsController = AdManager.instance;
        Context context = adsController.context;
        // Every break shouldShow skips the launch and its return and lands on the shared finish
        // path after the block.
        shouldShow:
        {
            // Pro users are skipped unless "show_ads_for_pro_users" is true; missing preferences
            // count as not allowed.
            if (LicenseChecker.isPro())
            {
                SharedPreferences proPrefs = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                if (proPrefs == null || !proPrefs.getBoolean("show_ads_for_pro_users", false))
                {
                    break shouldShow;
                }
            }

            SharedPreferences adConfigPrefs = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
            if (adConfigPrefs != null && adConfigPrefs.getBoolean("is_ads_disabled", false))
            {
                break shouldShow;
            }

            // The remote default is true, so a missing key keeps the feature on.
            if (!RemoteConfigManager2.getInstance().getBoolean("ads", AB_TESTING_1_CONFIG_KEY_ENABLE_BACK_TO_FRONT, true))
            {
                break shouldShow;
            }

            String className = activity.getComponentName().getClassName();
            // Matching is by suffix: an entry "MainActivity" matches both "x.MainActivity" and
            // "x.OtherMainActivity"; entries that are not Strings throw ClassCastException.
            for (Object item : adsController.appOpenBlacklist)
            {
                if (className.endsWith((String) item))
                {
                    AdManager.log.debug("topActivity in blacklist, item: " + (String) item);
                    break shouldShow;
                }
            }

            if (activity instanceof LandingActivity || activity instanceof BackToFrontLandingActivity)
            {
                break shouldShow;
            }

            long elapsedRealtime = SystemClock.elapsedRealtime();
            ConfigObject intervalConfig = RemoteConfigManager2.getInstance().getObject("ads", "ConfigTiny", null);
            // Example: with no "ConfigTiny" object, the interval is 5000 ms;
            // lastAppBackToFrontTime 100000 and now 103000 gives 3000 < 5000, so it skips unless
            // "ignore_app_open_back_to_front_interval" is true.
            long interval = 5000L;
            if (intervalConfig != null)
            {
                interval = intervalConfig.getLong(AB_TESTING_1_CONFIG_KEY_APP_OPEN_BACK_TO_FRONT_INTERVAL, 5000L);
            }
            if (elapsedRealtime - adsController.lastAppBackToFrontTime < interval)
            {
                SharedPreferences intervalPrefs = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                if (intervalPrefs == null || !intervalPrefs.getBoolean("ignore_app_open_back_to_front_interval", false))
                {
                    AdManager.log.i(new StringBuilder("Skip show back to front app open within interval, interval: ").append(interval).append(", passed: ")
                            .append(elapsedRealtime - adsController.lastAppBackToFrontTime)
                            .append(", scene: O_AppBackToFront").toString());
                    break shouldShow;
                }
            }

            SharedPreferences impressionPrefs = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
            // A missing date reads as 0, which DateUtils.isToday treats as not today, so the cap
            // is checked only when the stored impression date is today.
            long impressionDate = impressionPrefs == null ? 0L : impressionPrefs.getLong("app_open_impression_date", 0L);
            if (DateUtils.isToday(impressionDate))
            {
                SharedPreferences timesPrefs = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                long impressionTimes = timesPrefs != null ? timesPrefs.getLong("app_open_impression", 0L) : 0L;
                ConfigObject limitConfig = RemoteConfigManager2.getInstance().getObject("ads", "ConfigTiny", null);
                // Example: with no config the limit is 50, so 50 impressions stored for today
                // means 50 >= 50 and the ad is skipped.
                if (impressionTimes >= (limitConfig == null ? 50L : limitConfig.getLong("AppOpenImpressionLimitPerDay", 50L)))
                {
                    StringBuilder message = new StringBuilder("Ad showed too many times per day, adunit_format: ")
                            .append(AdType.AppOpen).append(", scene: O_AppBackToFront, date: ");
                    // The log text reads the preferences and config again rather than reusing the
                    // values just compared.
                    SharedPreferences datePrefs = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                    message.append(datePrefs == null ? 0L : datePrefs.getLong("app_open_impression_date", 0L))
                            .append(", times: ");
                    SharedPreferences countPrefs = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                    message.append(countPrefs == null ? 0L : countPrefs.getLong("app_open_impression", 0L))
                            .append(", limit: ");
                    ConfigObject messageConfig = RemoteConfigManager2.getInstance().getObject("ads", "ConfigTiny", null);
                    message.append(messageConfig == null ? 50L : messageConfig.getLong("AppOpenImpressionLimitPerDay", 50L));
                    AdManager.log.warn(message.toString(), null);
                    break shouldShow;
                }
            }

            // The marker interface skips the whitelist, but the blacklist and other checks above
            // have already applied.
            if (activity instanceof BackToFrontAppOpenable)
            {
                AdManager.log.i("topActivity implements BackToFrontAppOpenable");
            }
            else
            {
                String whitelistItem = null;
                for (Object item : adsController.appOpenWhitelist)
                {
                    if (className.endsWith((String) item))
                    {
                        whitelistItem = (String) item;
                        break;
                    }
                }
                if (whitelistItem == null)
                {
                    AdManager.log.debug("topActivity not in whitelist, className: " + className);
                    break shouldShow;
                }
                AdManager.log.debug("topActivity in whitelist, item: " + whitelistItem);
            }

            LOGGER.i("Show backToFrontActivity, currentActivity: " + currentActivity.getComponentName().getClassName());

            // Launches the configured class with no transition animation; this path returns
            // without calling the listener.
            Intent appOpenActivityIntent = new Intent(currentActivity, AdsManager.getInstance().config.backToFrontActivityClass);
            currentActivity.startActivity(appOpenActivityIntent);
            currentActivity.overridePendingTransition(0, 0);
            return;
        }

        // The single exit for every failed check inside shouldShow.
        LOGGER.i("shouldShowBackToFrontActivity returns false, do not show");
        if (listener != null)
        {
            ((DefaultBackToFrontListener) listener).onFinish(currentActivity);
        }
    }

    @Override
    public void onAppGoBackground()
    {
        // Do nothing
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        // Empty
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        LOGGER.i("==> onActivityStarted: " + activity.getComponentName().getClassName());

        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        // Empty
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        // Empty
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        LOGGER.i("==> onActivityStopped: " + activity.getComponentName().getClassName());

        // Cleared even if a different activity has already started, because the stopped activity
        // is not compared with currentActivity.
        currentActivity = null;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
        // Empty
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        // Empty
    }

    /**
     * Declares no methods; onAppGoForeground reaches onFinish only by casting to
     * DefaultBackToFrontListener.
     */
    public interface BackToFrontListener
    {
    }
}
