package app.weather2;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import com.welvelix.common.weathercore.data.model.CombinedWeatherInfo;
import com.welvelix.common.weathercore.data.model.CurrentPeriodWeatherInfo;
import com.welvelix.common.weathercore.data.model.DailyWeatherInfo;
import com.welvelix.common.weathercore.data.model.OneDayWeatherInfo;
import com.welvelix.common.weathercore.data.model.RealTimeWeatherInfo;

import java.util.Calendar;
import java.util.List;

import app.core3.Logger2;
import app.notification.reminder.WeatherNotificationReminder;
import app.weather.WeatherRepository;
import browser.web.file.ora.R;
import errors.WeatherException;
import location.LocationFinder;
import notification.NotificationReminder;
import params.PaddingModifier;
import permission.PermissionRequester;
import weather.WeatherListener;
import weather2.GeoRequestParams;

/**
 * Fetches the weather for the reminder service and posts it as the weather reminder. One per
 * process; the location finder lives with the process, not with a screen.
 */
public final class WeatherNotifyController {
    public static final Logger2 log = new Logger2("WeatherNotifyController");

    @SuppressLint("StaticFieldLeak")
    public static volatile WeatherNotifyController instance;

    /** A lifecycle that stays started and never reports a destroy. */
    public static final Lifecycle PROCESS_LIFECYCLE = new Lifecycle() {
        @Override
        public void addObserver(LifecycleObserver observer) {
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
        }

        @Override
        public State getCurrentState() {
            return State.STARTED;
        }
    };

    public final Context context;
    public final PermissionRequester notificationHelper;
    public final LocationFinder locationFinder;

    public WeatherNotifyController(Context context) {
        this.context = context.getApplicationContext();
        this.notificationHelper = new PermissionRequester(this.context, R.string.weather_forecast);
        // The service builds this on its work thread, where a LifecycleRegistry refuses observers;
        // the finder lives as long as the process, so its owner is never destroyed.
        this.locationFinder = new LocationFinder(() -> PROCESS_LIFECYCLE);
    }

    /**
     * Requests the combined weather for the location (the saved one when null) and posts the
     * reminder from it.
     */
    public final void requestWeatherInfo(GeoRequestParams location, WeatherInfoCallback callback) {
        GeoRequestParams saved = WeatherUtils.loadSavedLocation(context);
        GeoRequestParams params = location != null ? location : saved;
        // A new place skips the cache, as on the weather screen.
        boolean forceUpdate = location != null && WeatherUtils.isLocationDifferent(saved, location);
        PaddingModifier query = new PaddingModifier(params, 1);
        WeatherRepository.requestCombinedWeather(context, query, new WeatherListener() {
            @Override
            public void onWeatherFailed(WeatherException error) {
                log.d("weather for reminder failed: " + error);
                callback.onResult(false);
            }

            @Override
            public void onWeatherReceived(CombinedWeatherInfo info, boolean fromCache) {
                if (!fromCache && location != null) {
                    WeatherUtils.saveLocation(context, location);
                }
                callback.onResult(showReminder(info));
            }
        }, forceUpdate, true);
    }

    /** Posts the reminder from today's readings; false when they are missing or nothing was shown. */
    public final boolean showReminder(CombinedWeatherInfo info) {
        if (info == null) {
            return false;
        }
        RealTimeWeatherInfo realTime = info.getRealTimeWeatherInfo();
        DailyWeatherInfo daily = info.getDailyWeatherInfo();
        CurrentPeriodWeatherInfo current = realTime == null ? null : realTime.getCurrentPeriod();
        List<OneDayWeatherInfo> days = daily == null ? null : daily.getDayWeathers();
        if (current == null || days == null || days.isEmpty()) {
            return false;
        }
        OneDayWeatherInfo today = days.get(0);
        int weatherType = WeatherUtils.sanitizeWeatherType(current.getWeatherId());
        boolean morning = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12;
        // The reminder hands its last three readings to the layout as current, day minimum and
        // day maximum, in that order.
        WeatherNotificationReminder reminder = new WeatherNotificationReminder(context, morning, weatherType,
                weatherType, current.getTemperature(), today.getMinTemperature(), today.getMaxTemperature());
        boolean shown = reminder.show();
        reminder.recordRemind(shown);
        if (shown) {
            NotificationReminder.getInstance(context).recordSentNotification(reminder);
        }
        return shown;
    }

    /** Told whether a weather reminder was posted. */
    public interface WeatherInfoCallback {
        default void onResult(boolean posted) {
        }
    }
}
