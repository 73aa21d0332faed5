package app.weather2;

import com.welvelix.common.weathercore.data.model.CombinedWeatherInfo;

import errors.WeatherException;

import weather.WeatherListener;
import weather2.GeoRequestParams;

/**
 * Hands the result of one combined-weather request to the controller's current listener (the
 * weather screen), with the flag the screen asked for. On success the location is saved, so the
 * next request for the same place can be served from the cache.
 */
public final class WeatherResponseForwarder implements WeatherListener {
    public final WeatherController controller;
    public final GeoRequestParams location;
    public final boolean showResult;

    public WeatherResponseForwarder(WeatherController controller, GeoRequestParams location, boolean showResult) {
        this.controller = controller;
        this.location = location;
        this.showResult = showResult;
    }

    @Override
    public void onWeatherFailed(WeatherException error) {
        WeatherController.logger.debug("onWeatherFailed: " + error);
        WeatherController.WeatherListener listener = controller.weatherListener;
        if (listener != null) {
            listener.onWeatherError(error, showResult);
        }
    }

    @Override
    public void onWeatherReceived(CombinedWeatherInfo combinedWeatherInfo, boolean fromCache) {
        if (!fromCache) {
            WeatherUtils.saveLocation(controller.context, location);
        }
        WeatherController.WeatherListener listener = controller.weatherListener;
        if (listener != null) {
            listener.onWeatherSuccess(combinedWeatherInfo, showResult);
        }
    }
}
