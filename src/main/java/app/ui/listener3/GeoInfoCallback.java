/*
 * Receives a resolved location and hands it to WeatherListener.onWeatherLoaded, together with the
 * refresh flag fixed at construction, logging each arrival. WeatherPermissionCallback calls the
 * same listener method with a null location when permission is refused.
 */
package app.ui.listener3;

import weather2.GeoRequestParams;

import location.LocationFinder;

import ora.browser.weather.ui.activity.WeatherMainActivity;

import weather3.WeatherListener;

/**
 * 获取到地理信息后, 将结果转交给 {@link WeatherListener}
 */
public final class GeoInfoCallback implements LocationFinder.LocationCallback {
    public final WeatherListener presenter;
    public final boolean refreshAfterLocated;

    public GeoInfoCallback(WeatherListener presenter, boolean refreshAfterLocated) {
        this.presenter = presenter;
        this.refreshAfterLocated = refreshAfterLocated;
    }

    @Override
    public final void onLocation(GeoRequestParams geo) {
        WeatherMainActivity.LOG.debug("==> onRetrievedGeoInfo");
        presenter.onWeatherLoaded(geo, refreshAfterLocated);
    }
}
