/*
 * View contract that exposes the current combined weather info and shows weather for given
 * location parameters with a flag.
 */
package weather3;

import app.base.presenter.PresenterLifecycle;

import com.welvelix.common.weathercore.data.model.CombinedWeatherInfo;

import weather2.GeoRequestParams;

public interface CombinedWeatherView extends PresenterLifecycle {
    CombinedWeatherInfo getWeatherInfo();

    void showWeatherInfo(GeoRequestParams geoRequestParams, boolean z);
}
