/*
 * Saves a parsed today-weather response in the "weather_config" shared preferences on the main
 * thread, then tells the listener. It is posted by TodayWeatherCallback. The data is stored as
 * JSON together with the device time of the save. A missing response or missing data writes
 * nothing and reports a WeatherException instead.
 */
package weather2;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvelix.common.weathercore.data.model.TodayWeatherResponseInfo;

import errors.WeatherException;

import ora.browser.webbrowser.ui.presenter.BrowserMainPresenter;

import weather.TodayWeatherListener;

public final class TodayWeatherSaveTask implements Runnable {
    public final TodayWeatherCallback parent;
    public final TodayWeatherResponseInfo info;
    public final Context context;
    public final TodayWeatherListener callback;

    public TodayWeatherSaveTask(TodayWeatherCallback parent, TodayWeatherResponseInfo info, Context context, TodayWeatherListener callback) {
        this.parent = parent;
        this.info = info;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        parent.getClass();
        TodayWeatherResponseInfo info = this.info;
        TodayWeatherListener callback = this.callback;
        if (info != null && info.getData() != null) {
            // The data model is serialized back to JSON with the service's parser. A null result
            // is stored as an empty string so the key is still replaced.
            String todayWeatherInfoString = parent.service.parser.toJson(info.getData());
            if (todayWeatherInfoString == null) {
                todayWeatherInfoString = "";
            }
            Context context = this.context;
            SharedPreferences sp = context.getSharedPreferences("weather_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp == null ? null : sp.edit();
            if (editor != null) {
                editor.putString("today_weather_info", todayWeatherInfoString);
                // apply() makes the value visible in memory at once and defers the disk write, so
                // the main thread is not blocked.
                editor.apply();
            }

            // The update time is written in a second edit after the JSON. It records the local
            // clock at save time, not a server timestamp.
            long updateTime = System.currentTimeMillis();
            SharedPreferences sp2 = context.getSharedPreferences("weather_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor2 = sp2 == null ? null : sp2.edit();
            if (editor2 != null) {
                editor2.putLong("update_today_weather_time", updateTime);
                editor2.apply();
            }

            info.getData();
            // The listener gets only a success flag of false; the stored data is read back from
            // preferences rather than passed in.
            callback.onSuccess(false);
        } else {
            WeatherService.LOGGER.info("parse today weather info failed");
            WeatherException exception = new WeatherException("parse today weather info failed");
            callback.onFailed(exception);
        }
    }
}
