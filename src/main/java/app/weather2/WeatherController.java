package app.weather2;

import android.annotation.SuppressLint;
import android.content.Context;

import com.welvelix.common.weathercore.data.model.CombinedWeatherInfo;

import app.core3.Logger2;
import errors.WeatherException;
import weather2.CallHolder;

/**
 * The weather screens' shared state, one per process: the application context the weather cache
 * and requests use, the listener of the weather screen, and the combined-weather request still
 * running, so a new request can cancel it.
 */
public final class WeatherController {
    public static final Logger2 logger = new Logger2("WeatherController");
    /** The same logger, under the name the widget uses. */
    public static final Logger2 LOGGER = logger;

    @SuppressLint("StaticFieldLeak")
    public static volatile WeatherController instance;

    public final Context context;
    public WeatherListener weatherListener;
    public CallHolder currentRequest;

    public WeatherController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WeatherController getInstance(Context context) {
        if (instance == null) {
            synchronized (WeatherController.class) {
                if (instance == null) {
                    instance = new WeatherController(context);
                }
            }
        }
        return instance;
    }

    /**
     * Told the outcome of a combined-weather request; isCached says the info came from the cache.
     */
    public interface WeatherListener {
        void onWeatherSuccess(CombinedWeatherInfo info, boolean isCached);

        void onWeatherError(WeatherException error, boolean isCached);
    }
}
