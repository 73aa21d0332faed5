/*
 * Callback invoked when weather loads for given location parameters and a flag.
 */
package weather3;

import weather2.GeoRequestParams;

public interface WeatherListener {
    void onWeatherLoaded(GeoRequestParams geoRequestParams, boolean z);
}
