package weather;

import errors.WeatherException;

/**
 * Result of the today-weather request; called on the main thread.
 */
public interface TodayWeatherListener {
    void onSuccess(boolean isFromCache);

    void onFailed(WeatherException error);
}
