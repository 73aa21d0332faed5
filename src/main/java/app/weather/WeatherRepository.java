/*
 * Decides whether combined weather comes from the network or from JSON cached in the
 * weather_config SharedPreferences, and reads those cached entries. requestCombinedWeather checks
 * debug mode and whether the last real-time update fell in the current clock hour. A stale result
 * starts an OkHttp call through the WeatherService singleton and hands the listener to a
 * CombinedWeatherCallback. Debug mode, a fresh result or an offline device instead answer from
 * cache synchronously. Cached entries are decoded through the GsonHelper held by AppComponents.
 */
package app.weather;

import android.content.Context;
import android.content.SharedPreferences;

import app.core2.AppComponents;
import app.core3.Logger2;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.welvelix.common.weathercore.data.model.CombinedWeatherInfo;
import com.welvelix.common.weathercore.data.model.DailyWeatherInfo;
import com.welvelix.common.weathercore.data.model.RealTimeWeatherInfo;
import com.welvelix.common.weathercore.data.model.TodayWeatherInfo;
import com.welvelix.common.weathercore.data.model.WeatherBackgroundImageInfo;

import errors.WeatherException;

import java.util.Calendar;
import java.util.HashMap;

import okhttp3.Call;

import params.PaddingModifier;

import weather.WeatherHolder;
import weather.WeatherListener;

import weather2.AppConfig;
import weather2.CallHolder;
import weather2.CombinedWeatherCallback;
import weather2.WeatherService;

public final class WeatherRepository {
    public static final Logger2 LOG = Logger2.create(WeatherRepository.class);
    public final WeatherHolder client;

    /**
     * Builds the WeatherHolder around a new cache entry whose timestamp field is set to 5000.
     */
    public WeatherRepository() {
        WeatherHolder.CacheEntry cacheEntry = new WeatherHolder.CacheEntry();
        new HashMap();
        new HashMap();
        new HashMap();
        new HashMap();
        cacheEntry.timestamp = 5000L;
        this.client = new WeatherHolder(cacheEntry);
    }

    /**
     * Only the network path returns a CallHolder wrapping the in-flight call; every other path
     * notifies the listener synchronously and returns null. forceRefresh skips the same-hour check
     * but not debug mode, and useCacheWhenOffline decides whether an offline request falls back to
     * cache or fails with "Network is disconnected".
     */
    public static CallHolder requestCombinedWeather(Context context, PaddingModifier paddingModifier, WeatherListener weatherListener, boolean forceRefresh, boolean useCacheWhenOffline) {
        boolean shouldRequest = true;
        SharedPreferences sharedPreferences = context.getSharedPreferences("weather_config", Context.MODE_PRIVATE);
        // A null preferences object counts as not in debug mode; with debug mode stored as true,
        // every request goes to the cache branch at the end.
        boolean notDebugMode = sharedPreferences == null || !sharedPreferences.getBoolean("is_open_debug_debug_mode", false);
        if (notDebugMode && !forceRefresh) {
            SharedPreferences updatePrefs = context.getSharedPreferences("weather_config", Context.MODE_PRIVATE);
            // With no stored update time the value 0 is the epoch, whose year never matches the
            // current one, so the first request goes to the network.
            long lastUpdateTime = updatePrefs != null ? updatePrefs.getLong("update_real_time_weather_time", 0L) : 0L;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Fields 1, 2, 5 and 11 are Calendar.YEAR, MONTH, DAY_OF_MONTH and HOUR_OF_DAY, so
            // freshness is judged per calendar hour in the default time zone, not as a 60-minute
            // window: an update at 10:59 is stale at 11:00, while one at 10:00 is still fresh at
            // 10:59.
            int year = calendar.get(1);
            int month = calendar.get(2);
            int day = calendar.get(5);
            int hour = calendar.get(11);
            // The same Calendar is reused for the stored time, which is why the current fields are
            // captured first.
            calendar.setTimeInMillis(lastUpdateTime);
            // Already updated within the current hour: serve the cached weather
            if (year == calendar.get(1) && month == calendar.get(2) && day == calendar.get(5) && hour == calendar.get(11)) {
                shouldRequest = false;
            }
        }
        if (notDebugMode && shouldRequest) {
            boolean connected = AppConfig.isNetworkConnected(context);
            Logger2 logger2 = LOG;
            if (connected) {
                logger2.debug("requestCombinedWeather by network");
                Logger2 serviceLog = WeatherService.LOGGER;
                WeatherService weatherService = WeatherService.SingletonHolder.INSTANCE;
                weatherService.getClass();
                WeatherService.LOGGER.debug("request combined weather");
                // The call is enqueued asynchronously, so its result arrives only through the
                // callback after this method has returned the CallHolder.
                Call call = weatherService.newRequest(context, paddingModifier, "integrate");
                FirebasePerfOkHttpClient.enqueue(call, new CombinedWeatherCallback(weatherService, weatherListener, context));
                return new CallHolder(call);
            }
            logger2.debug("requestCombinedWeather network is not connected");
            // Offline, the listener gets either the cached data or a failure, and no call is made.
            if (useCacheWhenOffline) {
                CombinedWeatherInfo cachedCombinedWeatherInfo = getCachedCombinedWeatherInfo(context);
                if (cachedCombinedWeatherInfo != null) {
                    weatherListener.onWeatherReceived(cachedCombinedWeatherInfo, true);
                } else {
                    weatherListener.onWeatherFailed(new WeatherException("Cache is empty"));
                }
            } else {
                weatherListener.onWeatherFailed(new WeatherException("Network is disconnected"));
            }
            return null;
        }
        // Reached when debug mode is on or the data was already updated this hour; the listener
        // gets the cache with the flag true, or a "Cache is empty" failure.
        CombinedWeatherInfo cachedCombinedWeatherInfo2 = getCachedCombinedWeatherInfo(context);
        if (cachedCombinedWeatherInfo2 != null) {
            weatherListener.onWeatherReceived(cachedCombinedWeatherInfo2, true);
        } else {
            weatherListener.onWeatherFailed(new WeatherException("Cache is empty"));
        }
        return null;
    }

    /**
     * Class initialization runs once, on first access to this holder, so INSTANCE is created
     * lazily and only once without explicit locking.
     */
    public static final class InstanceHolder {
        public static final WeatherRepository INSTANCE = new WeatherRepository();
    }

    /**
     * Rebuilds a CombinedWeatherInfo from three separately cached JSON strings and returns null
     * only when both the real-time and daily parts are missing or undecodable; a missing
     * background just leaves that field null. For example, daily JSON present but real-time JSON
     * absent still yields an object with a null real-time part.
     */
    public static CombinedWeatherInfo getCachedCombinedWeatherInfo(Context context) {
        RealTimeWeatherInfo realTimeWeatherInfo;
        AppComponents holder = AppComponents.Holder.INSTANCE;
        holder.getClass();
        SharedPreferences sharedPreferences = context.getSharedPreferences("weather_config", Context.MODE_PRIVATE);
        String realTimeJson = sharedPreferences == null ? null : sharedPreferences.getString("real_time_weather_info", null);
        GsonHelper gsonHelper = holder.helper;
        if (realTimeJson == null || realTimeJson.isEmpty()) {
            realTimeWeatherInfo = null;
        } else {
            // fromJson returns null for malformed JSON, so a corrupt entry is treated like a
            // missing one.
            realTimeWeatherInfo = (RealTimeWeatherInfo) gsonHelper.fromJson(RealTimeWeatherInfo.class, realTimeJson);
        }
        SharedPreferences dailyPrefs = context.getSharedPreferences("weather_config", Context.MODE_PRIVATE);
        String dailyJson = dailyPrefs == null ? null : dailyPrefs.getString("daily_weather_info", null);
        DailyWeatherInfo dailyWeatherInfo = (dailyJson == null || dailyJson.isEmpty()) ? null : (DailyWeatherInfo) gsonHelper.fromJson(DailyWeatherInfo.class, dailyJson);
        SharedPreferences backgroundPrefs = context.getSharedPreferences("weather_config", Context.MODE_PRIVATE);
        String backgroundJson = backgroundPrefs == null ? null : backgroundPrefs.getString("weather_background_image_info", null);
        WeatherBackgroundImageInfo weatherBackgroundImageInfo = (backgroundJson == null || backgroundJson.isEmpty()) ? null : (WeatherBackgroundImageInfo) gsonHelper.fromJson(WeatherBackgroundImageInfo.class, backgroundJson);
        if (realTimeWeatherInfo == null && dailyWeatherInfo == null) {
            return null;
        }
        CombinedWeatherInfo combinedWeatherInfo = new CombinedWeatherInfo();
        combinedWeatherInfo.setRealTimeWeatherInfo(realTimeWeatherInfo);
        combinedWeatherInfo.setDailyWeatherInfo(dailyWeatherInfo);
        combinedWeatherInfo.setWeatherBackgroundImageInfo(weatherBackgroundImageInfo);
        return combinedWeatherInfo;
    }

    /**
     * Reads the today_weather_info entry; absent, empty or malformed JSON all give null.
     */
    public static TodayWeatherInfo getCachedTodayWeatherInfo(Context context) {
        AppComponents holder = AppComponents.Holder.INSTANCE;
        holder.getClass();
        SharedPreferences sharedPreferences = context.getSharedPreferences("weather_config", Context.MODE_PRIVATE);
        String json = sharedPreferences == null ? null : sharedPreferences.getString("today_weather_info", null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return (TodayWeatherInfo) holder.helper.fromJson(TodayWeatherInfo.class, json);
    }
}
