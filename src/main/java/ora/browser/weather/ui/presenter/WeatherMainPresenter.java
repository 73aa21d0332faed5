/*
 * Connects a weather screen to the shared WeatherController. onViewAttached gets the controller
 * for the view's context and registers this presenter as its listener, and onViewDetached
 * unregisters it and drops the reference. showWeatherInfo cancels any pending call and starts a
 * new combined-weather request, and getWeatherInfo reads the cached result. Success and error
 * callbacks are passed on to the attached view. weatherRequester is only set between attach and
 * detach, so showWeatherInfo and getWeatherInfo need onViewAttached to have run first.
 */
package ora.browser.weather.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.presenter.BasePresenter;
import app.core3.Logger2;
import app.weather.WeatherRepository;
import app.weather2.WeatherController;
import app.weather2.WeatherResponseForwarder;
import app.weather2.WeatherUtils;

import com.welvelix.common.weathercore.data.model.CombinedWeatherInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import errors.WeatherException;

import okhttp3.Call;

import params.PaddingModifier;

import weather2.CallHolder;
import weather2.GeoRequestParams;

import weather3.CombinedWeatherView;
import weather3.WeatherView;

import mvpview.BaseView;

public class WeatherMainPresenter extends BasePresenter implements CombinedWeatherView, WeatherController.WeatherListener {
	public static final Logger2 logger = new Logger2("WeatherMainPresenter");
	/**
	 * Set in onViewAttached and nulled in onViewDetached; getWeatherInfo and showWeatherInfo
	 * dereference it without a null check.
	 */
	public WeatherController weatherRequester;

	@Override
	public final void onViewDetached() {
		// The controller comes from getInstance and has a single listener field, so clearing it
		// stops callbacks into this presenter once the view is gone.
		this.weatherRequester.weatherListener = null;
		this.weatherRequester = null;
	}

	@Override
	public final void onWeatherSuccess(CombinedWeatherInfo combinedWeatherInfo, boolean showResult) {
		WeatherView weatherView = (WeatherView) this.view;
		if (weatherView != null) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
			// The period time is in epoch seconds, and multiplying by 1000L gives the milliseconds
			// Date expects, in long arithmetic.
			long epochTime = combinedWeatherInfo.getRealTimeWeatherInfo().getCurrentPeriod().getEpochTime() * 1000L;
			logger.debug("fetched weather timestamp = " + simpleDateFormat.format(new Date(epochTime)));
			SharedPreferences sharedPreferences = weatherView.getContext().getSharedPreferences("weather_config", Context.MODE_PRIVATE);
			// The stored update time is used as milliseconds as it is, and a missing key or null
			// preferences gives 0. It and the fetched time are only logged and do not change what
			// is shown.
			long updateTime = sharedPreferences != null ? sharedPreferences.getLong("update_real_time_weather_time", 0L) : 0L;
			logger.debug("readTimeWeatherTimestamp = " + simpleDateFormat.format(new Date(updateTime)));
			// The progress indicator is hidden only when showResult is true. The info is shown either way.
			if (showResult) {
				weatherView.hideProgress();
			}
			weatherView.showCombinedWeatherInfo(combinedWeatherInfo);
		}
	}

	@Override
	public final void onViewAttached(BaseView baseView) {
		this.weatherRequester = WeatherController.getInstance(((WeatherView) baseView).getContext());
		this.weatherRequester.weatherListener = this;
	}

	@Override
	public final CombinedWeatherInfo getWeatherInfo() {
		logger.debug("==> tryLoadCachedWeather");
		WeatherView weatherView = (WeatherView) this.view;
		if (weatherView == null) {
			return null;
		}
		if (weatherView.getContext() == null) {
			return null;
		}
		// The cache is read with the controller's context, not the view's; the view's context only
		// decides whether the read happens.
		return WeatherRepository.getCachedCombinedWeatherInfo(this.weatherRequester.context);
	}

	@Override
	public final void onWeatherError(WeatherException weatherError, boolean showResult) {
		WeatherView weatherView = (WeatherView) this.view;
		if (weatherView != null) {
			// Errors are dropped when no view is attached; otherwise the view gets the error
			// together with showResult.
			weatherView.showWeatherAlert(weatherError, showResult);
		}
	}

	@Override
	public final void showWeatherInfo(GeoRequestParams geoRequestParams, boolean showResult) {
		WeatherView weatherView = (WeatherView) this.view;
		if (weatherView == null) {
			return;
		}
		Context context = weatherView.getContext();
		if (context == null) {
			return;
		}
		GeoRequestParams loadSavedLocation = WeatherUtils.loadSavedLocation(context);
		// forceUpdate is true when the requested location differs from the saved one, and it is
		// passed to the repository request as its force flag.
		boolean forceUpdate = WeatherUtils.isLocationDifferent(loadSavedLocation, geoRequestParams);
		logger.debug("forceUpdate: " + forceUpdate + ", locationCache: " + loadSavedLocation + ", info: " + geoRequestParams);
		WeatherController weatherController = this.weatherRequester;
		StringBuilder stringBuilder = new StringBuilder("requestCombinedWeatherInfo, has location info: ");
		stringBuilder.append(geoRequestParams != null);
		stringBuilder.append(", isForceRequest: ");
		stringBuilder.append(forceUpdate);
		WeatherController.logger.debug(stringBuilder.toString());
		// The request parameters carry the location, or null when none was given, together with
		// the constant 1.
		PaddingModifier requestParams = geoRequestParams == null ? new PaddingModifier(null, 1) : new PaddingModifier(geoRequestParams, 1);
		// Cancel the request still in flight before starting a new one
		CallHolder callHolder = weatherController.currentRequest;
		if (callHolder != null) {
			Call requestCall = callHolder.call;
			if (!requestCall.isCanceled()) {
				requestCall.cancel();
			}
		}
		// The forwarder is given the controller, the location and showResult for this request.
		WeatherResponseForwarder weatherResponseForwarder = new WeatherResponseForwarder(weatherController, geoRequestParams, showResult);
		// Storing the returned holder as currentRequest lets the next showWeatherInfo call cancel
		// this request.
		weatherController.currentRequest = WeatherRepository.requestCombinedWeather(weatherController.context, requestParams, weatherResponseForwarder, forceUpdate, false);
	}
}
