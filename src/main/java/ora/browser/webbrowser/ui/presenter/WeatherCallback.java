/*
 * Receives the outcome of one today-weather request made by BrowserMainPresenter.showBanner. A
 * failure is only logged. A success, from cache or network, saves the location used for the
 * request and posts "refresh_temperature" on the default EventBus so subscribers redraw the
 * temperature.
 */
package ora.browser.webbrowser.ui.presenter;

import android.content.Context;

import weather.TodayWeatherListener;

import org.greenrobot.eventbus.EventBus;

import weather2.GeoRequestParams;

import errors.WeatherException;

import app.weather2.WeatherUtils;

public final class WeatherCallback implements TodayWeatherListener {

    /**
     * May be null when the request was made without location data, and is then saved as given.
     */
    public final GeoRequestParams location;

    public WeatherCallback(Context context, GeoRequestParams location) {
        super();
        this.context = context;
        this.location = location;
    }
    public final Context context;

    @Override
    public void onFailed(WeatherException error) {
        BrowserMainPresenter.LOGGER.error("onFailed: " + error, null);
    }

    @Override
    public void onSuccess(boolean isFromCache) {
        BrowserMainPresenter.LOGGER.debug("onSuccess, isFromCache: " + isFromCache);
        // Saving here makes the next showBanner call compare against this location when choosing
        // between cache and network.
        WeatherUtils.saveLocation(context, location);
        EventBus eventBus = EventBus.getDefault();
        eventBus.post("refresh_temperature");
    }

}
