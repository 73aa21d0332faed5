package weather;

import com.welvelix.common.weathercore.data.model.CombinedWeatherInfo;

import forecast.WeatherError;

public interface WeatherListener {
    void onWeatherFailed(WeatherError error);

    void onWeatherReceived(CombinedWeatherInfo combinedWeatherInfo, boolean fromCache);
}
