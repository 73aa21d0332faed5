/*
 * Callback pair for a weather request: success passes the combined info and whether it came from
 * cache, and failure passes the exception.
 */
package weather;

import com.welvelix.common.weathercore.data.model.CombinedWeatherInfo;

import errors.WeatherException;

public interface WeatherListener {
    void onWeatherFailed(WeatherException error);

    void onWeatherReceived(CombinedWeatherInfo combinedWeatherInfo, boolean fromCache);
}
