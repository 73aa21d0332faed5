package app.weather2;

import location.LocationFinder;
import weather2.GeoRequestParams;

/** The found location goes on to the weather request of the reminder. */
public final class WeatherLocationCallback implements LocationFinder.LocationCallback {
    public final WeatherNotifyController controller;
    public final WeatherNotifyController.WeatherInfoCallback callback;

    public WeatherLocationCallback(WeatherNotifyController controller, WeatherNotifyController.WeatherInfoCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onLocation(GeoRequestParams geoRequestParams) {
        controller.requestWeatherInfo(geoRequestParams, callback);
    }
}
