package app.weather2;

import com.welvelix.common.weathercore.data.model.CombinedWeatherInfo;

import errors.WeatherException;

import weather.WeatherListener;

/**
 * Turns the repository's callbacks into those of a WeatherController.WeatherListener (the widget's
 * refresh), passing on whether the info came from the cache.
 */
public final class WeatherResponseAdapter implements WeatherListener {
    public final WeatherController.WeatherListener listener;

    public WeatherResponseAdapter(WeatherController.WeatherListener listener) {
        this.listener = listener;
    }

    @Override
    public void onWeatherFailed(WeatherException error) {
        listener.onWeatherError(error, false);
    }

    @Override
    public void onWeatherReceived(CombinedWeatherInfo combinedWeatherInfo, boolean fromCache) {
        listener.onWeatherSuccess(combinedWeatherInfo, fromCache);
    }
}
