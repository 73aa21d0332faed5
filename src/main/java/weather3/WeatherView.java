package weather3;

import android.content.Context;

import mvpview.BaseView;

import com.welvelix.common.weathercore.data.model.CombinedWeatherInfo;

import weather.alert.WeatherAlert;

/**
 * BaseView extended with alert display, combined weather display, progress hiding and a Context.
 */
public interface WeatherView extends BaseView {
    void showWeatherAlert(WeatherAlert weatherAlert, boolean z);

    void showCombinedWeatherInfo(CombinedWeatherInfo combinedWeatherInfo);

    Context getContext();

    void hideProgress();
}
