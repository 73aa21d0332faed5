/*
 * Shows weather on a widget, either as an inflated in-app view or through RemoteViews, always
 * reading from the repository's cached combined weather rather than from a response.
 * requestWeather starts a fetch for the saved location, first cancelling the call stored in the
 * controller's shared currentRequest and then storing the new one there. When the fetch ends, the
 * listener calls a WeatherRequestCallback, whose implementations then call updateWeatherViews or
 * updateRemoteViews. Both update methods share formatTemperature and leave a field unchanged
 * whenever the data behind it is missing.
 */
package ora.lib.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import browser.web.file.ora.R;

import com.welvelix.common.weathercore.data.model.CombinedWeatherInfo;
import com.welvelix.common.weathercore.data.model.DailyWeatherInfo;
import com.welvelix.common.weathercore.data.model.GeoInfo;
import com.welvelix.common.weathercore.data.model.OneDayWeatherInfo;
import com.welvelix.common.weathercore.data.model.RealTimeWeatherInfo;

import app.device.LocaleFormatter;

import okhttp3.Call;

import java.util.List;

import app.core3.Logger2;

import params.PaddingModifier;

import app.util.CleanTimeStore;

import app.weather.WeatherRepository;

import errors.WeatherException;

import weather2.GeoRequestParams;
import weather2.CallHolder;

import app.weather2.WeatherController;
import app.weather2.WeatherResponseAdapter;
import app.weather2.WeatherUtils;

/**
 * Browser widget view. Shows weather info.
 */
public class BrowserWidgetView extends FrameLayout {

    public static final Logger2 LOGGER = new Logger2("BrowserWidgetView");
    public final ImageView weatherIcon;
    public final TextView temperatureText;
    public final TextView locationText;

    public BrowserWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.keep_widget_browser, this, true);
        weatherIcon = view.findViewById(R.id.keep_iv_weather);
        temperatureText = view.findViewById(R.id.keep_tv_temperature);
        locationText = view.findViewById(R.id.keep_tv_location);
    }

    /**
     * Fills the view with the cached weather info.
     */
    public static void updateWeatherViews(BrowserWidgetView view, Context context) {
        WeatherController weatherController = WeatherController.getInstance(context);
        // Reads only the cache, so whether fresh data appears depends on requestWeather having
        // finished before this call.
        CombinedWeatherInfo combinedWeatherInfo = WeatherRepository.getCachedCombinedWeatherInfo(weatherController.context);
        if(combinedWeatherInfo != null) {
            RealTimeWeatherInfo realTimeWeatherInfo = combinedWeatherInfo.getRealTimeWeatherInfo();
            if(realTimeWeatherInfo != null) {
                GeoInfo geoInfo = realTimeWeatherInfo.getGeoInfo();
                if(geoInfo != null) {
                    String showCity = geoInfo.getCity();
                    if(showCity != null) {
                        view.locationText.setText(showCity);
                    }
                }
                // Daily weather is read only when real-time info is present, so a cache without
                // real-time info leaves temperature and icon unchanged as well as the city.
                DailyWeatherInfo dailyWeatherInfo = combinedWeatherInfo.getDailyWeatherInfo();
                if(dailyWeatherInfo != null) {
                    List<OneDayWeatherInfo> oneDaysWeathers = dailyWeatherInfo.getDayWeathers();
                    if(!oneDaysWeathers.isEmpty()) {
                        // The first entry of the daily list is the day whose range and icon are
                        // shown.
                        OneDayWeatherInfo oneDay = oneDaysWeathers.get(0);
                        String temperatureText = formatTemperature(context, oneDay);
                        view.temperatureText.setText(temperatureText);

                        if(oneDay.getDayWeather() != null) {
                            int weatherId = oneDay.getDayWeather().getWeatherId();
                            // The raw weather id is sanitized before the icon lookup, so the
                            // lookup receives the type returned by sanitizeWeatherType.
                            int iconRes = WeatherUtils.getWeatherIconRes(WeatherUtils.sanitizeWeatherType(weatherId));
                            view.weatherIcon.setImageResource(iconRes);
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors updateWeatherViews step by step but writes through RemoteViews by view id; the
     * caller must still push the RemoteViews to the widget manager for the change to appear.
     */
    public static void updateRemoteViews(Context context, RemoteViews remoteViews) {
        WeatherController weatherController = WeatherController.getInstance(context);
        CombinedWeatherInfo combinedWeatherInfo = WeatherRepository.getCachedCombinedWeatherInfo(weatherController.context);
        if(combinedWeatherInfo != null) {
            RealTimeWeatherInfo realTimeWeatherInfo = combinedWeatherInfo.getRealTimeWeatherInfo();
            if(realTimeWeatherInfo != null) {
                GeoInfo geoInfo = realTimeWeatherInfo.getGeoInfo();
                if(geoInfo != null) {
                    String showCity = geoInfo.getCity();
                    if(showCity != null) {
                        remoteViews.setTextViewText(R.id.keep_tv_location, showCity);
                    }
                }
                DailyWeatherInfo dailyWeatherInfo = combinedWeatherInfo.getDailyWeatherInfo();
                if(dailyWeatherInfo != null) {
                    List<OneDayWeatherInfo> oneDaysWeathers = dailyWeatherInfo.getDayWeathers();
                    if(!oneDaysWeathers.isEmpty()) {
                        OneDayWeatherInfo oneDay = oneDaysWeathers.get(0);
                        String temperatureText = formatTemperature(context, oneDay);
                        remoteViews.setTextViewText(R.id.keep_tv_temperature, temperatureText);

                        if(oneDay.getDayWeather() != null) {
                            int weatherId = oneDay.getDayWeather().getWeatherId();
                            int iconRes = WeatherUtils.getWeatherIconRes(WeatherUtils.sanitizeWeatherType(weatherId));
                            remoteViews.setImageViewResource(R.id.keep_iv_weather, iconRes);
                        }
                    }
                }
            }
        }
    }

    public static String formatTemperature(Context context, OneDayWeatherInfo oneDayWeatherInfo) {
        // Temperatures are taken as stored and converted only when the Fahrenheit setting is
        // chosen.
        float max = oneDayWeatherInfo.getMaxTemperature();
        float min = oneDayWeatherInfo.getMinTemperature();

        int unitId = CleanTimeStore.getTemperatureUnit(context);
        String unitSymbol;

        // Only unit id 2 converts values; unit id 1 selects the Celsius sign, and every other id
        // selects the Fahrenheit sign.
        if(unitId == 2) {
            // Fahrenheit
            max = WeatherUtils.toFahrenheit(max);
            min = WeatherUtils.toFahrenheit(min);
        }
        if(unitId == 1) {
            unitSymbol = "℃";
        } else {
            unitSymbol = "℉";
        }

        // %.0f rounds to whole degrees and the minimum comes first; with unit 1, a minimum of 12.4
        // and a maximum of 20.6 give "12℃ / 21℃" where the locale uses Western digits.
        return String.format(LocaleFormatter.getLocale(), "%.0f%s / %.0f%s", min, unitSymbol, max, unitSymbol);
    }

    public static void requestWeather(final Context context, final WeatherRequestCallback callback) {
        // Without a context, nothing is requested and the callback is never called.
        if(context == null) {
            return;
        }
        // The saved location may be null; the query below is then built with a null location.
        GeoRequestParams geoRequestParams = WeatherUtils.loadSavedLocation(context);
        LOGGER.debug("requestWeather info = " + geoRequestParams);
        WeatherController controller = WeatherController.getInstance(context);

        WeatherController.WeatherListener weatherListener = new WeatherController.WeatherListener() {
            @Override
            public void onWeatherSuccess(CombinedWeatherInfo info, boolean isCached) {
                // A null callback is allowed; the result is then dropped after the request has
                // already run.
                if(callback == null) {
                    return;
                }
                LOGGER.debug("onWeatherResponseSuccess info = " + info);
                // The received info is only logged, and the callback takes no arguments, so
                // receivers read the cache instead.
                callback.onSuccess();
            }

            @Override
            public void onWeatherError(WeatherException weatherException, boolean isCached) {
                if(callback == null) {
                    return;
                }
                LOGGER.debug("onWeatherResponseError WeatherException = " + weatherException);
                callback.onFailure();
            }
        };
        WeatherController.LOGGER.debug("requestCombinedWeatherFromWidget, has location info: " + (geoRequestParams != null));
        PaddingModifier query = geoRequestParams == null ? new PaddingModifier(null, 1) : new PaddingModifier(geoRequestParams, 1);
        // Cancel a request that is still running before starting a new one
        CallHolder previousRequest = controller.currentRequest;
        if(previousRequest != null) {
            Call call = previousRequest.call;
            // The isCanceled check skips calling cancel a second time on a call that was already
            // cancelled.
            if(!call.isCanceled()) {
                call.cancel();
            }
        }
        WeatherResponseAdapter responseAdapter = new WeatherResponseAdapter(weatherListener);
        // Stores the new request as the current one, so the next requestWeather call can cancel
        // it.
        controller.currentRequest = WeatherRepository.requestCombinedWeather(controller.context, query, responseAdapter, false, true);
    }

    /**
     * Called once per request with no data, on either outcome of the weather listener.
     */
    public interface WeatherRequestCallback {
        void onSuccess();
        void onFailure();
    }
}
