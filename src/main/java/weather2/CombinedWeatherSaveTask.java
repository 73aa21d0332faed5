/*
 * Saves the parts of a parsed combined weather response in the "weather_config" shared
 * preferences, then notifies the listener; it runs on the main thread once CombinedWeatherCallback
 * posts it. The real-time, daily and background-image sections are each serialized back to JSON.
 * Each is stored under its own key only when present. The first two sections also record the
 * current time under a matching update key. When the response or its data is missing, nothing is
 * written and the listener gets a WeatherException instead.
 */
package weather2;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvelix.common.weathercore.data.model.CombinedWeatherInfo;
import com.welvelix.common.weathercore.data.model.CombinedWeatherResponseInfo;
import com.welvelix.common.weathercore.data.model.DailyWeatherInfo;
import com.welvelix.common.weathercore.data.model.RealTimeWeatherInfo;
import com.welvelix.common.weathercore.data.model.WeatherBackgroundImageInfo;

import errors.WeatherException;

import weather.WeatherListener;

public final class CombinedWeatherSaveTask implements Runnable {
    /**
     * The callback that created this task, used only to reach the shared WeatherService and its
     * parser.
     */
    public final CombinedWeatherCallback parent;
    public final CombinedWeatherResponseInfo info;
    public final Context context;
    public final WeatherListener callback;

    public CombinedWeatherSaveTask(CombinedWeatherCallback parent, CombinedWeatherResponseInfo info, Context context, WeatherListener callback) {
        this.parent = parent;
        this.info = info;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        parent.getClass();
        CombinedWeatherResponseInfo info = this.info;
        WeatherListener callback = this.callback;
        // Both the model and its data must be non-null. If either is null, every write is skipped
        // and the failure branch runs.
        if (info != null && info.getData() != null) {
            CombinedWeatherInfo combinedWeatherInfo = info.getData();
            RealTimeWeatherInfo realTimeWeatherInfo = combinedWeatherInfo.getRealTimeWeatherInfo();
            DailyWeatherInfo dailyWeatherInfo = combinedWeatherInfo.getDailyWeatherInfo();
            WeatherBackgroundImageInfo weatherBackgroundImageInfo = combinedWeatherInfo.getWeatherBackgroundImageInfo();

            Context context = this.context;
            WeatherService service = parent.service;
            // Sections are handled independently. For example, a response with daily data but no
            // real-time data leaves the real-time entry and its timestamp from an earlier save
            // untouched.
            if (realTimeWeatherInfo != null) {
                String realTimeWeatherInfoString = service.parser.toJson(realTimeWeatherInfo);
                // A null serialization is stored as an empty string rather than skipped. The key
                // is therefore always overwritten whenever the section exists.
                if (realTimeWeatherInfoString == null) {
                    realTimeWeatherInfoString = "";
                }

                SharedPreferences sp = context.getSharedPreferences("weather_config", Context.MODE_PRIVATE);
                SharedPreferences.Editor realTimeWeatherInfoEditor = sp == null ? null : sp.edit();
                if (realTimeWeatherInfoEditor != null) {
                    realTimeWeatherInfoEditor.putString("real_time_weather_info", realTimeWeatherInfoString);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so a later read sees the new value without blocking the main
                    // thread.
                    realTimeWeatherInfoEditor.apply();
                }

                // The timestamp is the device clock at save time, not a value from the response.
                // It is written in a separate edit after the JSON.
                long updateTime = System.currentTimeMillis();
                SharedPreferences sp2 = context.getSharedPreferences("weather_config", Context.MODE_PRIVATE);
                SharedPreferences.Editor updateRealTimeWeatherTimeEditor = sp2 == null ? null : sp2.edit();
                if (updateRealTimeWeatherTimeEditor != null) {
                    updateRealTimeWeatherTimeEditor.putLong("update_real_time_weather_time", updateTime);
                    updateRealTimeWeatherTimeEditor.apply();
                }
            }

            if (dailyWeatherInfo != null) {
                String dailyWeatherInfoString = service.parser.toJson(dailyWeatherInfo);
                if (dailyWeatherInfoString == null) {
                    dailyWeatherInfoString = "";
                }

                SharedPreferences sp = context.getSharedPreferences("weather_config", Context.MODE_PRIVATE);
                SharedPreferences.Editor dailyWeatherInfoEditor = sp == null ? null : sp.edit();
                if (dailyWeatherInfoEditor != null) {
                    dailyWeatherInfoEditor.putString("daily_weather_info", dailyWeatherInfoString);
                    dailyWeatherInfoEditor.apply();
                }

                long updateTime = System.currentTimeMillis();
                SharedPreferences sp2 = context.getSharedPreferences("weather_config", Context.MODE_PRIVATE);
                SharedPreferences.Editor updateDailyWeatherTimeEditor = sp2 == null ? null : sp2.edit();
                if (updateDailyWeatherTimeEditor != null) {
                    updateDailyWeatherTimeEditor.putLong("update_daily_weather_time", updateTime);
                    updateDailyWeatherTimeEditor.apply();
                }
            }

            // Background image info has no update-time key; only its JSON is stored.
            if (weatherBackgroundImageInfo != null) {
                String weatherBackgroundImageInfoString = service.parser.toJson(weatherBackgroundImageInfo);
                if (weatherBackgroundImageInfoString == null) {
                    weatherBackgroundImageInfoString = "";
                }

                SharedPreferences sp = context.getSharedPreferences("weather_config", Context.MODE_PRIVATE);
                SharedPreferences.Editor weatherBackgroundImageInfoEditor = sp == null ? null : sp.edit();
                if (weatherBackgroundImageInfoEditor != null) {
                    weatherBackgroundImageInfoEditor.putString("weather_background_image_info", weatherBackgroundImageInfoString);
                    weatherBackgroundImageInfoEditor.apply();
                }
            }

            // The listener receives the data model with false as the second argument. This happens
            // only after every present section has been applied to the preferences.
            callback.onWeatherReceived(info.getData(), false);
        } else {
            WeatherService.LOGGER.info("parse combined weather info failed");
            WeatherException exception = new WeatherException("parse combined weather info failed");
            callback.onWeatherFailed(exception);
        }
    }
}
