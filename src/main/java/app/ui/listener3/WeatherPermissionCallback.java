/*
 * Turns the outcome of a location permission request into the next weather step. A grant moves on
 * to checkLocationConfig with the stored flag and listener, and a refusal reports straight to the
 * listener.
 */
package app.ui.listener3;

import ora.browser.weather.ui.activity.WeatherMainActivity;

import permission.PermissionRequester;

import weather3.WeatherListener;

public final class WeatherPermissionCallback implements PermissionRequester.PermissionRequestCallback {
    public final WeatherMainActivity activity;
    public final boolean fromNoPermission;
    public final WeatherListener callback;

    public WeatherPermissionCallback(WeatherMainActivity activity, boolean fromNoPermission, WeatherListener callback) {
        this.activity = activity;
        this.fromNoPermission = fromNoPermission;
        this.callback = callback;
    }

    @Override
    public final void onPermissionResult(boolean granted) {
        // Only a grant continues the location flow; a refusal ends it here, with the refresh flag
        // passed as false.
        if (granted) {
            activity.checkLocationConfig(fromNoPermission, callback, true);
        } else {
            // 未授权时回调空的地理信息
            callback.onWeatherLoaded(null, false);
        }
    }
}
