/*
 * View contract for showing combined weather info or a weather exception, hiding progress, and
 * giving access to a Context.
 */
package weather3;

import android.content.Context;

import mvpview.BaseView;

import com.welvelix.common.weathercore.data.model.CombinedWeatherInfo;

import errors.WeatherException;

public interface WeatherView extends BaseView {
    void showWeatherAlert(WeatherException weatherAlert, boolean z);

    void showCombinedWeatherInfo(CombinedWeatherInfo combinedWeatherInfo);

    Context getContext();

    void hideProgress();
}
