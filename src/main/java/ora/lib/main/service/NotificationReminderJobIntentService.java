/*
 * Decides on each run which single reminder to start: weather first, else news, else a random
 * reminder. Each kind is enabled by a remote config flag that a local preference can override. A
 * kind is due when its always-notify preference is set, or when the current hour lies in its slot
 * and its last reminder is more than two hours old. Weather starts a location lookup whose
 * callbacks, delivered on the main looper, carry the work further. News reuses or refreshes the
 * EventSink cache and hands the items to HotNewsCallback.
 */
package ora.lib.main.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;

import app.config.Config;

import app.core3.Logger2;

import network.NetworkUtils;

import news.feed.EventSink;

import notification.listener.HotNewsCallback;

import app.remoteconfig.RemoteConfigManager2;

import notification.NotificationReminder;

import app.util.BaseJobIntentService;

import location.LocationFinder;
import location.LocationUpdateListener;
import app.weather2.LocationTimeoutTask;
import app.weather2.WeatherLocationCallback;
import app.weather2.WeatherNotifyController;

public class NotificationReminderJobIntentService extends BaseJobIntentService {
    public static final Logger2 log = new Logger2("NotificationReminderJobIntentService");

    @Override
    public final void onHandleWork(Intent intent) {
        // The remote config value is only the default; a stored remind_weather_enabled preference
        // wins when present.
        boolean weatherEnabled = RemoteConfigManager2.getInstance().getBoolean("notify", "IsWeatherNotificationEnabled", false);
        SharedPreferences weatherPrefs = getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        if (weatherPrefs != null) {
            weatherEnabled = weatherPrefs.getBoolean("remind_weather_enabled", weatherEnabled);
        }
        SharedPreferences weatherMainPrefs = getSharedPreferences("main", Context.MODE_PRIVATE);
        boolean alwaysNotifyWeather = weatherMainPrefs == null ? false
                : weatherMainPrefs.getBoolean("always_notify_weather_remind", false);
        // One hour value drives both slot checks, so weather and news are judged against the same
        // moment.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Weather reminders are due in the morning and in the early afternoon.
        boolean inWeatherSlot = hour >= 7 && hour < 9 || hour >= 13 && hour < 15;
        long weatherNow = SystemClock.elapsedRealtime();
        SharedPreferences weatherTimePrefs = getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        // Elapsed time since the stored timestamp, in ms, is compared with 7,200,000 (two hours).
        // With no stored value the stamp is 0, so at one hour of uptime 3,600,000 <= 7,200,000 and
        // the reminder still counts as recent.
        boolean weatherRemindedRecently = weatherNow
                - (weatherTimePrefs == null ? 0L : weatherTimePrefs.getLong("last_remind_weather_time", 0L))
                <= 7200000L;
        boolean newsEnabled = RemoteConfigManager2.getInstance().getBoolean("notify", "IsNewsNotificationEnabled", false);
        SharedPreferences newsPrefs = getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        if (newsPrefs != null) {
            newsEnabled = newsPrefs.getBoolean("remind_news_enabled", newsEnabled);
        }
        SharedPreferences newsMainPrefs = getSharedPreferences("main", Context.MODE_PRIVATE);
        boolean alwaysNotifyNews = newsMainPrefs == null ? false
                : newsMainPrefs.getBoolean("always_notify_news_remind", false);
        // News reminders are due in the morning, at noon and in the evening.
        boolean inNewsSlot = hour >= 7 && hour < 9 || hour >= 12 && hour < 14 || hour >= 17 && hour < 19;
        long newsNow = SystemClock.elapsedRealtime();
        SharedPreferences newsTimePrefs = getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        boolean newsRemindedRecently = newsNow
                - (newsTimePrefs != null ? newsTimePrefs.getLong("last_remind_news_time", 0L) : 0L)
                <= 7200000L;
        // Always-notify bypasses the slot and recency checks but not the enabled flag. For
        // example, at 8:00 with the last weather reminder three hours ago, weather runs and news
        // is not considered in this run.
        if (weatherEnabled && (alwaysNotifyWeather || inWeatherSlot && !weatherRemindedRecently)) {
            if (WeatherNotifyController.instance == null) {
                synchronized (WeatherNotifyController.class) {
                    // The check is repeated inside the lock so that a run which waited on it does
                    // not replace a controller another run has just created.
                    if (WeatherNotifyController.instance == null) {
                        WeatherNotifyController.instance = new WeatherNotifyController(this);
                    }
                }
            }
            WeatherNotifyController controller = WeatherNotifyController.instance;
            WeatherNotifyController.WeatherInfoCallback callback = new WeatherNotifyController.WeatherInfoCallback() {};
            String[] permissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
            if (controller.notificationHelper.hasPermissions(permissions)) {
                Context context = controller.context;
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (locationManager != null && locationManager.isProviderEnabled("gps")) {
                    WeatherLocationCallback locationCallback = new WeatherLocationCallback(controller, callback);
                    LocationFinder finder = controller.locationFinder;
                    Logger2 finderLog = LocationFinder.LOG;
                    finderLog.d("retrieveLocation");
                    LocationManager finderLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    // The finder is reconfigured for this request: the context is held weakly, the
                    // callback replaced, and any earlier timeout timer and pending handler
                    // messages dropped so leftovers of an earlier request do not fire into this
                    // one.
                    finder.contextRef = new WeakReference<>(context);
                    finder.callback = locationCallback;
                    Timer oldTimer = finder.timeoutTimer;
                    if (oldTimer != null) {
                        oldTimer.cancel();
                        finder.timeoutTimer = null;
                    }
                    finder.handler.removeCallbacksAndMessages(null);
                    Timer timer = finder.timeoutTimer = new Timer();
                    LocationTimeoutTask timeoutTask = new LocationTimeoutTask(finder, context);
                    // The timeout is scheduled before any provider is asked, so the wait is
                    // bounded by the configured milliseconds even if no provider answers.
                    timer.schedule(timeoutTask, Config.BootConfig.instance.settings.locationSettings.timeoutMillis);
                    if (finderLocationManager.isProviderEnabled("gps")) {
                        finderLog.d("Retrieving location by GPS provider");
                        requestLocation(finder, finderLocationManager, "gps", locationCallback);
                    }
                    // Network is asked in addition to GPS, and only when connectivity is
                    // available; both listeners report to the same callback.
                    if (finderLocationManager.isProviderEnabled("network") && NetworkUtils.isNetworkAvailable(context)) {
                        finderLog.d("Retrieving location by network provider");
                        requestLocation(finder, finderLocationManager, "network", locationCallback);
                    }
                    // The weather request is left to the location callback, so the no-location
                    // fallback below is skipped.
                    return;
                }
            }
            // Without location access the weather is requested for no location.
            controller.requestWeatherInfo(null, callback);
        } else if (newsEnabled && (alwaysNotifyNews || inNewsSlot && !newsRemindedRecently)) {
            EventSink sink = EventSink.getInstance(this);
            HotNewsCallback newsCallback = new HotNewsCallback(this);
            // Cached news are reused for two hours after the last sync.
            if (SystemClock.elapsedRealtime() - sink.lastSyncTime > 7200000L) {
                sink.sync(newsCallback);
            } else {
                ArrayList cachedItems = sink.cachedItems;
                // A recent sync with an empty or missing cache still triggers a sync, so the
                // callback is not handed an empty list.
                if (cachedItems != null && !cachedItems.isEmpty()) {
                    newsCallback.onNewsLoaded(cachedItems, sink.cachedState);
                } else {
                    sink.sync(newsCallback);
                }
            }
        } else {
            // Reached when neither weather nor news is due or enabled.
            NotificationReminder.getInstance(this).showRandomReminder(false);
        }
    }

    // Updates arrive on the main looper, since this work thread has none; the listener stops all
    // of the finder's listeners on the first fix.
    public static void requestLocation(LocationFinder finder, LocationManager manager, String provider,
                                       LocationFinder.LocationCallback callback) {
        LocationListener listener = new LocationUpdateListener(finder, callback, manager);
        // Kept in the finder's list so it can later be removed together with the other provider's
        // listener.
        finder.listeners.add(listener);
        // A minimum time and distance of zero ask for every update the provider produces.
        manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
    }
}
