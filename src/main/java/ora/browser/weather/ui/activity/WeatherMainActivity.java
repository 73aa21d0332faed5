/*
 * Runs the weather screen. onCreate binds the layout's views and asks the presenter for a cached
 * CombinedWeatherInfo: if one exists it is drawn at once, otherwise the loading state is shown.
 * Either way the next step is a location-permission check, then a GPS-provider check, and then a
 * location request whose callback carries the weather listener. Results and errors come back
 * through the WeatherView methods, which switch between four panels by visibility: loading,
 * failure, location-disabled and scrolling results. Closing the screen goes through an
 * interstitial-ad callback before the activity is finished.
 */
package ora.browser.weather.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.LinearGradient;
import android.graphics.PathMeasure;
import android.graphics.Shader;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.core.content.ContextCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.ui.handlers.IndexedClickListener;

import com.welvelix.common.weathercore.data.model.AirQualityInfo;
import com.welvelix.common.weathercore.data.model.CombinedWeatherInfo;
import com.welvelix.common.weathercore.data.model.CurrentPeriodWeatherInfo;
import com.welvelix.common.weathercore.data.model.DailyWeatherInfo;
import com.welvelix.common.weathercore.data.model.GeoInfo;
import com.welvelix.common.weathercore.data.model.HourlyWeatherInfo;
import com.welvelix.common.weathercore.data.model.OneDayWeatherInfo;
import com.welvelix.common.weathercore.data.model.RealTimeWeatherInfo;
import com.welvelix.common.weathercore.data.model.SunTimeInfo;
import com.welvelix.common.weathercore.data.model.WindDirectionInfo;
import com.welvelix.common.weathercore.data.model.WindInfo;
import com.welvelix.common.weathercore.data.model.WindSpeedInfo;

import app.device.LocaleFormatter;
import app.device.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.weather2.WeatherUtils;

import app.core3.Logger2;

import app.media3.CallbackAdapter;

import ora.browser.weather.ui.presenter.WeatherMainPresenter;
import ora.browser.weather.ui.view.AqiBarView;
import ora.browser.weather.ui.view.DailyWeatherView;
import ora.browser.weather.ui.view.HourlyWeatherView;
import ora.browser.weather.ui.view.SunDurationChartView;
import ora.browser.weather.ui.view.WeatherBgLinearLayout;
import ora.browser.weather.ui.view.WeatherCommonSectionView;

import tasks.IndexedRunnable;

import app.ads5.AnalyticsScreen;

import app.base.BaseActivity;


import app.interstitial.AppEnabledSettings;
import app.interstitial.InterstitialAds;

import location.LocationFinder;

import app.billing.CallbackDispatcher;

import weather3.CombinedWeatherView;
import weather3.WeatherListener;
import weather3.WeatherView;

import app.ui.listener3.GeoInfoCallback;
import app.ui.listener3.NavigationClickListener;
import app.ui.listener3.ResultClickListener;
import app.ui.listener3.TaskClickListener;
import app.ui.listener3.WeatherPermissionCallback;

import app.ui.listeners2.ActivityClickListener;

import app.util.CleanTimeStore;

import permission.PermissionRequester;

import errors.WeatherException;

import mvp.PresenterBinding;
import com.velvotra.core.AdsManager;

@PresenterBinding(WeatherMainPresenter.class)
public class WeatherMainActivity extends BaseActivity<CombinedWeatherView> implements WeatherView, AnalyticsScreen {
    public static final Logger2 LOG = new Logger2("WeatherMainActivity");
    /**
     * Bound to the main looper so that delayed tasks posted here run on the UI thread and can
     * touch views; onDestroy clears every pending task.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built in the constructor with this activity, so it exists before onCreate runs, unlike the
     * view fields below.
     */
    public final LocationFinder locationLoader;
    /**
     * Created and registered in onCreate, then unregistered and set to null in onDestroy, so it is
     * only usable between those two callbacks.
     */
    public PermissionRequester permissionHelper;
    /**
     * This and the other view fields stay null until onCreate looks them up, so every method that
     * touches them must run after onCreate.
     */
    public View loadingView;
    public View loadingFailureView;
    public TextView failureDetailsText;
    public View locationDisabledView;
    public WeatherBgLinearLayout rootBgView;
    public ImageView locationIcon;
    public TextView locationText;
    public ImageView locationNotGrantedIcon;
    public ImageView debugIcon;
    public ScrollView resultsScrollView;
    public TextView summaryText;
    public TextView summaryTemperatureText;
    public ImageView summaryIcon;
    public TextView feelsLikeText;
    public TextView temperatureIntervalText;
    public HourlyWeatherView hourlyWeatherView;
    public DailyWeatherView dailyWeatherView;
    public TextView aqiText;
    public AqiBarView aqiBarView;
    public WeatherCommonSectionView uvSection;
    public WeatherCommonSectionView humiditySection;
    public WeatherCommonSectionView windSection;
    public WeatherCommonSectionView visibilitySection;
    public WeatherCommonSectionView pressureSection;
    public WeatherCommonSectionView dewPointSection;
    public TextView sunriseTimeText;
    public TextView sunsetTimeText;
    public SunDurationChartView sunDurationChartView;
    public TextView updateTimeText;

    public WeatherMainActivity() {
        this.locationLoader = new LocationFinder(this);
    }

    /**
     * Location lookup runs only when the "gps" provider is enabled. If the provider is off, or no
     * LocationManager is available, the location-disabled panel replaces every other panel and a
     * follow-up task carrying the listener is posted instead of a request.
     */
    public final void checkLocationConfig(boolean showLoading, final WeatherListener weatherListener, boolean refreshAfterLocated) {
        LOG.debug("==> checkLocationConfig");
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A null LocationManager is treated the same as a disabled GPS provider and falls through
        // to the disabled branch.
        if (locationManager != null && locationManager.isProviderEnabled("gps")) {
            LOG.debug("hideLocationDisabledView");
            this.locationDisabledView.setVisibility(View.GONE);
            // Callers that already show cached weather pass false, so the results stay on screen
            // while the location is looked up.
            if (showLoading) {
                showLoading();
            }
            // The return keeps the disabled-panel branch below from also running after a request
            // has started.
            this.locationLoader.requestLocation(this, new GeoInfoCallback(weatherListener, refreshAfterLocated));
            return;
        }
        LOG.debug("showLocationDisabledView");
        this.locationDisabledView.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
        this.loadingFailureView.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the results' layout space reserved while they are
        // hidden.
        this.resultsScrollView.setVisibility(View.INVISIBLE);
        // The task is posted 500 ms later on the main handler. onDestroy removes it if the
        // activity goes away before then.
        this.mainHandler.postDelayed(new IndexedRunnable(3, this, weatherListener), 500L);
    }

    public final void checkLocationPermission(WeatherListener weatherListener, boolean showLoading) {
        LOG.debug("==> checkLocationPermission: showLoading = " + showLoading);
        // Both fine and coarse location must be granted to skip the request. When they are, the
        // lookup starts with refreshAfterLocated set to false.
        if (permissionHelper.hasPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})) {
            checkLocationConfig(showLoading, weatherListener, false);
            return;
        }
        // showLoading is false when cached weather is already shown, which is why this message
        // logs it as hasShownCachedWeather.
        LOG.debug("==> requestLocationPermission: hasShownCachedWeather = " + showLoading);
        // When the permission answer comes back, the callback receives the same showLoading flag
        // and listener that would otherwise have gone straight to checkLocationConfig.
        permissionHelper.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, new WeatherPermissionCallback(this, showLoading, weatherListener), false, true);
        AdsManager.getInstance().getClass();
        // The ads manager's start time is marked only on the branch that launches the permission
        // request, not when permissions were already granted.
        AdsManager.markStartTime();
    }

    @Override
    public final void showWeatherAlert(WeatherException error, boolean showFailureView) {
        LOG.debug("showWeatherResponseError, showFailureView = " + showFailureView);
        String errorMessage = error.getMessage();
        if (showFailureView) {
            this.failureDetailsText.setText(errorMessage);
            this.loadingFailureView.setVisibility(View.VISIBLE);
            this.loadingView.setVisibility(View.GONE);
            this.locationDisabledView.setVisibility(View.GONE);
            this.resultsScrollView.setVisibility(View.INVISIBLE);
            return;
        }
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void showCombinedWeatherInfo(CombinedWeatherInfo combinedWeatherInfo) {
        LOG.debug("showWeather");
        this.loadingFailureView.setVisibility(View.GONE);
        // The small "not granted" icon is recomputed on every bind, so it hides again once both
        // location permissions are granted.
        this.locationNotGrantedIcon.setVisibility(!permissionHelper.hasPermissions(new String[] { "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION" }) ? View.VISIBLE : View.GONE);
        this.resultsScrollView.setVisibility(View.VISIBLE);
        this.locationIcon.setVisibility(View.VISIBLE);
        RealTimeWeatherInfo realTimeWeatherInfo = combinedWeatherInfo.getRealTimeWeatherInfo();
        SharedPreferences.Editor editor = null;
        if (realTimeWeatherInfo == null) {
            LOG.error("realTimeWeatherInfo == null", null);
            return;
        }
        GeoInfo geoInfo = realTimeWeatherInfo.getGeoInfo();
        // With no geo info or no city, the title keeps its previous text. After showLoading that
        // is the weather_forecast string.
        if (geoInfo != null && geoInfo.getCity() != null) {
            this.locationText.setText(geoInfo.getCity());
        }

        List<HourlyWeatherInfo> hourlyWeathers = realTimeWeatherInfo.getHourlyWeathers();
        // The hourly list is handed over before the current-period null check, so the hourly chart
        // updates even when the rest returns early.
        this.hourlyWeatherView.setData(hourlyWeathers);

        CurrentPeriodWeatherInfo currentPeriodWeatherInfo = realTimeWeatherInfo.getCurrentPeriod();
        if (currentPeriodWeatherInfo == null) {
            return;
        }

        float temperature = currentPeriodWeatherInfo.getTemperature();
        float temperatureFeel = currentPeriodWeatherInfo.getRealFeelTemperature();
        float dewPoint = currentPeriodWeatherInfo.getDewPoint();
        // Unit value 2 selects Fahrenheit. Only the values formatted here are converted; the
        // hourly and daily views receive the raw model data.
        if (CleanTimeStore.getTemperatureUnit(this) == 2) {
            temperature = WeatherUtils.toFahrenheit(temperature);
            temperatureFeel = WeatherUtils.toFahrenheit(temperatureFeel);
            dewPoint = WeatherUtils.toFahrenheit(dewPoint);
        }
        // "%.0f" rounds to a whole degree: 21.6 shows as "22°".
        this.summaryTemperatureText.setText(String.format(LocaleFormatter.getLocale(), "%.0f°", temperature));
        // This format uses the default locale, not LocaleFormatter's, and it inserts the
        // feels-like value into the resource pattern.
        this.feelsLikeText.setText(String.format(ContextCompat.getString(this, browser.web.file.ora.R.string.weather_somatosensory_temperature), temperatureFeel));

        int uvIndex = currentPeriodWeatherInfo.getUvIndex();
        int uvIndexText;
        // Thresholds are inclusive upper bounds. For example, uvIndex 6 fails the 2 and 5 checks
        // and lands on the high level at 7, while 11 and above are extreme.
        if (uvIndex <= 2) {
            uvIndexText = browser.web.file.ora.R.string.weather_uv_level_low;
        } else if (uvIndex <= 5) {
            uvIndexText = browser.web.file.ora.R.string.weather_uv_level_moderate;
        } else if (uvIndex <= 7) {
            uvIndexText = browser.web.file.ora.R.string.weather_uv_level_high;
        } else if (uvIndex <= 10) {
            uvIndexText = browser.web.file.ora.R.string.weather_uv_level_very_high;
        } else {
            uvIndexText = browser.web.file.ora.R.string.weather_uv_level_extreme;
        }
        LOG.debug("uvIndex = " + uvIndex);
        LOG.debug("uvIndexText = " + uvIndexText);
        this.uvSection.bindSection(ContextCompat.getDrawable(this, browser.web.file.ora.R.drawable.ic_vector_uv_icon), getString(browser.web.file.ora.R.string.title_weather_uv_index), null, uvIndex + " · " + getString(uvIndexText));

        float relativeHumidity = currentPeriodWeatherInfo.getRelativeHumidity();
        float indoorRelativeHumidity = currentPeriodWeatherInfo.getIndoorRelativeHumidity();
        LOG.debug("relativeHumidity = " + relativeHumidity);
        LOG.debug("indoorRelativeHumidity = " + indoorRelativeHumidity);
        // The cast truncates instead of rounding: a relative humidity of 67.9 shows as "67%". The
        // indoor value is only logged.
        this.humiditySection.bindSection(ContextCompat.getDrawable(this, browser.web.file.ora.R.drawable.ic_vector_humidity_icon), getString(browser.web.file.ora.R.string.title_weather_humidity), null, ((int) relativeHumidity) + "%");

        WindInfo wind = currentPeriodWeatherInfo.getWind();
        WindDirectionInfo direction = wind.getDirection();
        float degrees = direction.getDegrees();
        LOG.debug("degrees = " + degrees);
        LOG.debug("english = " + direction.getEnglish());
        WindSpeedInfo speed = wind.getSpeed();
        // The direction drawable is bound as the section's content icon, and the next line rotates
        // that same icon. Rotating before binding would affect the icon that is about to be
        // replaced.
        this.windSection.bindSection(ContextCompat.getDrawable(this, browser.web.file.ora.R.drawable.ic_vector_wind_icon), getString(browser.web.file.ora.R.string.title_weather_wind), ContextCompat.getDrawable(this, browser.web.file.ora.R.drawable.ic_vector_wind_direction_icon), String.format(LocaleFormatter.getLocale(), "%.1f %s", Float.valueOf(speed.getValue()), speed.getUnit()));
        // A rotation of 90 degrees turns the arrow a quarter turn clockwise from how the drawable
        // is drawn.
        this.windSection.contentIcon.setRotation(degrees);

        float visibility = currentPeriodWeatherInfo.getVisibility();
        // Visibility keeps two decimals, e.g. 9.876 gives "9.88 km". Pressure and dew point below
        // use one and zero decimals.
        this.visibilitySection.bindSection(ContextCompat.getDrawable(this, browser.web.file.ora.R.drawable.ic_vector_visibility_icon), getString(browser.web.file.ora.R.string.title_weather_visibility), null, String.format(LocaleFormatter.getLocale(), "%.2f km", Float.valueOf(visibility)));

        float pressure = currentPeriodWeatherInfo.getPressure();
        this.pressureSection.bindSection(ContextCompat.getDrawable(this, browser.web.file.ora.R.drawable.ic_vector_pressure_icon), getString(browser.web.file.ora.R.string.title_weather_pressure), null, String.format(LocaleFormatter.getLocale(), "%.1f hPa", Float.valueOf(pressure)));

        this.dewPointSection.bindSection(ContextCompat.getDrawable(this, browser.web.file.ora.R.drawable.ic_vector_dew_icon), getString(browser.web.file.ora.R.string.title_weather_dew_point), null, String.format(LocaleFormatter.getLocale(), "%.0f°", dewPoint));

        // The epoch time is in seconds and is multiplied by 1000 for Date. getBestDateTimePattern
        // reorders the "MM-dd HH:mm" skeleton to suit the locale.
        this.updateTimeText.setText(getString(browser.web.file.ora.R.string.weather_update_time, new SimpleDateFormat(DateFormat.getBestDateTimePattern(LocaleFormatter.getLocale(), "MM-dd HH:mm"), LocaleFormatter.getLocale()).format(new Date(currentPeriodWeatherInfo.getEpochTime() * 1000))));

        DailyWeatherInfo dailyWeatherInfo = combinedWeatherInfo.getDailyWeatherInfo();
        if (dailyWeatherInfo == null) {
            return;
        }
        // Passing a null daily part returns above, so the daily view and everything below it only
        // change when the daily part is present.
        this.dailyWeatherView.setData(dailyWeatherInfo);

        // Today is taken as the first entry of the day list. The list must hold at least one day,
        // since get(0) throws on an empty list.
        OneDayWeatherInfo todayItem = dailyWeatherInfo.getDayWeathers().get(0);
        int weatherType = currentPeriodWeatherInfo.getWeatherId();
        // The raw weather id is mapped by WeatherUtils, and only the sanitized type drives the
        // background, description and icon.
        int weatherTypeSanitized = WeatherUtils.sanitizeWeatherType(weatherType);
        LOG.debug("getWeatherId = " + weatherType + ", weatherType = " + weatherTypeSanitized);
        WeatherBgLinearLayout weatherBgLinearLayout = this.rootBgView;
        SunTimeInfo sunTime = todayItem.getSun();
        // Without sun times the background is drawn as daytime.
        boolean isNight = false;
        if (sunTime != null) {
            long epochRise = sunTime.getEpochRise();
            long epochSet = sunTime.getEpochSet();
            long currentTime = System.currentTimeMillis() / 1000;
            // All three values are epoch seconds. With sunrise 1000, sunset 5000 and now 3000 it
            // is day; now equal to either bound counts as night.
            isNight = epochRise >= currentTime || currentTime >= epochSet;
        }
        weatherBgLinearLayout.setWeatherType(weatherTypeSanitized, isNight);

        this.summaryText.setText(WeatherUtils.getWeatherDescription(weatherTypeSanitized, this));
        this.summaryIcon.setImageDrawable(WeatherUtils.getWeatherIcon(weatherTypeSanitized, this));
        float maxTemperature = todayItem.getMaxTemperature();
        float minTemperature = todayItem.getMinTemperature();
        if (CleanTimeStore.getTemperatureUnit(this) == 2) {
            maxTemperature = WeatherUtils.toFahrenheit(maxTemperature);
            minTemperature = WeatherUtils.toFahrenheit(minTemperature);
        }
        // Max comes first and min second in the resource pattern's arguments. Both use the same
        // unit choice as the current temperature.
        this.temperatureIntervalText.setText(String.format(getString(browser.web.file.ora.R.string.weather_max_min_temperature), maxTemperature, minTemperature));

        List<AirQualityInfo> airQualities = todayItem.getAirQualities();
        // Only entries named exactly "AirQuality" are used. If several match, the last one wins;
        // if none match, the AQI text and bar keep their old content.
        for (AirQualityInfo airQuality : airQualities) {
            if (airQuality.getName() == null || !airQuality.getName().equals("AirQuality")) {
                continue;
            }
            int aqi = airQuality.getValue();
            // Inclusive bands: 50, 100, 150, 200 and 300 are each the top of a level. For example,
            // 120 is above 100 and at most 150, so it gets level 3. Anything over 300 is level 6.
            int aqiLevelNameRes = aqi <= 50 ? browser.web.file.ora.R.string.weather_aqi_level_1
                    : aqi <= 100 ? browser.web.file.ora.R.string.weather_aqi_level_2
                    : aqi <= 150 ? browser.web.file.ora.R.string.weather_aqi_level_3
                    : aqi <= 200 ? browser.web.file.ora.R.string.weather_aqi_level_4
                    : aqi <= 300 ? browser.web.file.ora.R.string.weather_aqi_level_5
                    : browser.web.file.ora.R.string.weather_aqi_level_6;
            // A value of 0 or below shows "AQI --" and leaves the bar as it was. The level string
            // computed above is then unused.
            if (airQuality.getValue() > 0) {
                this.aqiText.setText(String.format(LocaleFormatter.getLocale(), "AQI %d · %s", airQuality.getValue(), getString(aqiLevelNameRes)));
                this.aqiBarView.setAqiValue(airQuality.getValue());
            } else {
                this.aqiText.setText("AQI --");
            }
        }

        SunTimeInfo sunInfo = todayItem.getSun();
        if (sunInfo != null) {
            long sunriseEpoch = sunInfo.getEpochRise();
            long sunsetEpoch = sunInfo.getEpochSet();
            // Sunrise and sunset use a fixed 24-hour pattern in the default locale, unlike the
            // update time, which uses a locale-adapted pattern from LocaleFormatter.
            java.text.Format sdFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

            // Epoch seconds are turned into milliseconds. Format.format accepts the resulting Long
            // as a time value.
            String sunriseTimeStr = sdFormat.format(sunriseEpoch * 1000);
            String sunsetTimeStr = sdFormat.format(sunsetEpoch * 1000);
            this.sunriseTimeText.setText(sunriseTimeStr);
            this.sunsetTimeText.setText(sunsetTimeStr);

            // Daylight is measured as a share of a full day: 12 hours, i.e. 43200 seconds, gives
            // 0.5.
            float sunRatio = (float) (sunsetEpoch - sunriseEpoch) / 86400;
            LOG.debug("daylightPercent = " + sunRatio);
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTime(new java.util.Date());
            // Clearing the hour, minute, second and millisecond fields in the default time zone
            // gives local midnight of today.
            calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
            calendar.set(java.util.Calendar.MINUTE, 0);
            calendar.set(java.util.Calendar.SECOND, 0);
            calendar.set(java.util.Calendar.MILLISECOND, 0);
            long todayStartTime = calendar.getTime().getTime(); // 获取当天起始的时间戳
            long nowMillis = System.currentTimeMillis();
            long secondsSinceMidnight = (nowMillis - todayStartTime) / 1000; // 当前距离自然日0点之间的秒数
            // At 18:00 local time this is 64800 / 86400 = 0.75 of the day elapsed, which becomes
            // the chart's progress.
            float elapsedPercent = (float) secondsSinceMidnight / 86400;
            LOG.debug("elapsedPercent = " + elapsedPercent);

            // Update the chart and rebuild its fill gradient from the height of the sunrise point on the curve
            SunDurationChartView chartView = this.sunDurationChartView;
            SunDurationChartView.logger.debug("setData");
            chartView.sunRatio = sunRatio;
            chartView.progress = elapsedPercent;
            // When the chart's path has no length yet, only sunRatio and progress are stored. The
            // sunrise point, gradient and redraw are then left for the chart itself.
            if (!(chartView.pathMeasure.getLength() <= 0.0F)) {
                // Daylight is centred on the path, so sunrise sits at half of the night share. A
                // ratio of 0.5 gives (1 - 0.5) / 2 = 0.25 of the path length.
                float startFraction = (1.0F - chartView.sunRatio) / 2.0F;
                float startDistance = chartView.pathMeasure.getLength() * startFraction;
                PathMeasure pathMeasure = chartView.pathMeasure;
                float[] position = chartView.position;
                // getPosTan writes x and y into the shared position array; only y is kept, as the
                // height of the sunrise point.
                pathMeasure.getPosTan(startDistance, position, chartView.tangent);
                chartView.sunY = position[1];
                float gradientTop = DensityUtil.dpToPx(4.0F);
                // This is the sunrise height as a fraction of the gradient span, which starts 4 dp
                // from the top. With sunY 64 px, a 4 px offset and a chart height of 120 px, it is
                // 0.5.
                float sunriseStop = (chartView.sunY - gradientTop) / chartView.chartHeight;
                // Stops must rise from 0 to 1 for LinearGradient. With a sunrise stop of 0.5 they
                // are {0, 0.35, 0.425, 0.5, 1}, so the colour changes bunch up just above the
                // sunrise line.
                float[] stops = {0.0F, 0.7F * sunriseStop, 0.85F * sunriseStop, sunriseStop, 1.0F};
                // The vertical gradient covers exactly the chart height, and CLAMP repeats the
                // edge colours outside it.
                chartView.gradient = new LinearGradient(0.0F, gradientTop, 0.0F, gradientTop + chartView.chartHeight, chartView.gradientColors, stops, Shader.TileMode.CLAMP);
                chartView.invalidate();
            }
        }
        // Reached only after a full bind. It records in the "main" preferences when the weather
        // page was last shown.
        long lastShowWeatherPageTime = System.currentTimeMillis();
        SharedPreferences preferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        if (preferences != null) {
            editor = preferences.edit();
        }
        if (editor != null) {
            editor.putLong("last_show_weather_page_time", lastShowWeatherPageTime);
            // apply writes asynchronously, so the timestamp may not be on disk yet when this
            // method returns.
            editor.apply();
        }
    }

    /**
     * Resets the header to the generic forecast title, without the location icon, and hides every
     * other panel. Results use INVISIBLE so their layout is kept.
     */
    public final void showLoading() {
        LOG.debug("showLoading");
        this.loadingView.setVisibility(View.VISIBLE);
        this.locationIcon.setVisibility(View.GONE);
        this.locationText.setText(browser.web.file.ora.R.string.weather_forecast);
        this.resultsScrollView.setVisibility(View.INVISIBLE);
        this.loadingFailureView.setVisibility(View.GONE);
        this.locationNotGrantedIcon.setVisibility(View.GONE);
        this.locationDisabledView.setVisibility(View.GONE);
    }

    // Shows an interstitial ad before the activity is finished
    @Override
    public final void finish() {
        // The activity is not closed here; finishActivity runs from whichever callback fires.
        // Because both callbacks call it, the screen closes whether or not the ad is shown.
        InterstitialAds.loadInterstitial(this, "I_Weather", new InterstitialAds.InterstitialCallback() {
            @Override
            public final void onShowed() {
                finishActivity();
            }

            @Override
            public final void onFailedToShow(Activity activity) {
                finishActivity();
            }
        });
    }

    @Override
    public final Context getContext() {
        // The view interface gets the activity itself as its Context.
        return this;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // EdgeToEdge is enabled before the content view is set so the layout is drawn behind the
        // system bars from the first frame.
        super.onCreate(bundle);

        EdgeToEdge.enable(this);
        setContentView(browser.web.file.ora.R.layout.activity_weather_main);
        // Passing false to both calls requests light icons on the status and navigation bars,
        // which suits the dark weather backgrounds.
        new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()).setAppearanceLightNavigationBars(false);

        View rootView = getWindow().getDecorView().getRootView();

        // Keep the title bar below the status bar and the results above the navigation bar
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new OnApplyWindowInsetsListener() {
            @Override
            public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                // Masks 1 and 2 are WindowInsetsCompat.Type.statusBars and navigationBars. The
                // casts below require both views to sit directly in a RelativeLayout.
                int topInset = insets.getInsets(1).top;
                int bottomInset = insets.getInsets(2).bottom;
                View titleBarView = WeatherMainActivity.this.findViewById(browser.web.file.ora.R.id.ll_title_bar);
                RelativeLayout.LayoutParams titleBarParams = (RelativeLayout.LayoutParams) titleBarView.getLayoutParams();
                titleBarParams.topMargin = topInset;
                titleBarView.setLayoutParams(titleBarParams);
                View resultsView = WeatherMainActivity.this.findViewById(browser.web.file.ora.R.id.sv_weather_results);
                RelativeLayout.LayoutParams resultsParams = (RelativeLayout.LayoutParams) resultsView.getLayoutParams();
                resultsParams.bottomMargin = bottomInset;
                resultsView.setLayoutParams(resultsParams);
                // Returning the insets unchanged leaves them available to other views in the
                // hierarchy.
                return insets;
            }
        });

        permissionHelper = new PermissionRequester(this, browser.web.file.ora.R.string.weather_forecast);
        // Registered here and unregistered in onDestroy, so permission requests only work while
        // the activity is alive.
        permissionHelper.register();
        this.loadingView = findViewById(browser.web.file.ora.R.id.v_weather_loading);
        this.loadingFailureView = findViewById(browser.web.file.ora.R.id.v_weather_loading_failure);

        this.failureDetailsText = (TextView) findViewById(browser.web.file.ora.R.id.tv_failure_details);

        View reloadBtn = findViewById(browser.web.file.ora.R.id.tv_reload);
        reloadBtn.setOnClickListener(new ActivityClickListener(this, 2));

        this.locationDisabledView = findViewById(browser.web.file.ora.R.id.v_weather_location_disabled);
        findViewById(browser.web.file.ora.R.id.tv_enable_location).setOnClickListener(new ResultClickListener(this, 0));

        this.rootBgView = (WeatherBgLinearLayout) findViewById(browser.web.file.ora.R.id.v_root_bg_view);
        this.locationIcon = (ImageView) findViewById(browser.web.file.ora.R.id.iv_icon_weather_location);

        this.locationText = (TextView) findViewById(browser.web.file.ora.R.id.tv_weather_location);
        this.locationNotGrantedIcon = findViewById(browser.web.file.ora.R.id.iv_location_not_granted);
        this.locationNotGrantedIcon.setOnClickListener(new TaskClickListener(this, 0));
        ((ImageView) findViewById(browser.web.file.ora.R.id.iv_close)).setOnClickListener(new NavigationClickListener(this, 0));

        ImageView debugImg = findViewById(browser.web.file.ora.R.id.iv_debug);
        this.debugIcon = debugImg;
        // The debug icon is shown only when the app's debug setting is enabled; its click listener
        // is attached either way.
        boolean hide = !AppEnabledSettings.isDebugEnabled();
        this.debugIcon.setVisibility(hide ? View.GONE : View.VISIBLE);
        this.debugIcon.setOnClickListener(new IndexedClickListener(this, 2));

        this.resultsScrollView = (ScrollView) findViewById(browser.web.file.ora.R.id.sv_weather_results);
        this.summaryText = (TextView) findViewById(browser.web.file.ora.R.id.tv_weather_summary);
        this.summaryTemperatureText = (TextView) findViewById(browser.web.file.ora.R.id.tv_weather_summary_temperature);
        this.summaryIcon = (ImageView) findViewById(browser.web.file.ora.R.id.iv_weather_summary);
        this.feelsLikeText = (TextView) findViewById(browser.web.file.ora.R.id.tv_weather_summary_feels);
        this.temperatureIntervalText = (TextView) findViewById(browser.web.file.ora.R.id.tv_weather_summary_temperature_interval);
        this.hourlyWeatherView = (HourlyWeatherView) findViewById(browser.web.file.ora.R.id.v_hourly_weather);
        this.dailyWeatherView = (DailyWeatherView) findViewById(browser.web.file.ora.R.id.v_daily_weather);
        this.aqiText = (TextView) findViewById(browser.web.file.ora.R.id.tv_aqi);
        this.aqiBarView = (AqiBarView) findViewById(browser.web.file.ora.R.id.v_aqi_bar);
        this.uvSection = (WeatherCommonSectionView) findViewById(browser.web.file.ora.R.id.v_section_uv);
        this.humiditySection = (WeatherCommonSectionView) findViewById(browser.web.file.ora.R.id.v_section_humidity);
        this.windSection = (WeatherCommonSectionView) findViewById(browser.web.file.ora.R.id.v_section_wind);
        this.visibilitySection = (WeatherCommonSectionView) findViewById(browser.web.file.ora.R.id.v_section_visibility);

        this.pressureSection = (WeatherCommonSectionView) findViewById(browser.web.file.ora.R.id.v_section_pressure);
        this.dewPointSection = (WeatherCommonSectionView) findViewById(browser.web.file.ora.R.id.v_section_dew);
        this.sunriseTimeText = (TextView) findViewById(browser.web.file.ora.R.id.tv_sunrise_time);
        this.sunsetTimeText = (TextView) findViewById(browser.web.file.ora.R.id.tv_sunset_time);
        this.sunDurationChartView = (SunDurationChartView) findViewById(browser.web.file.ora.R.id.v_sun_duration_chart);
        this.updateTimeText = (TextView) findViewById(browser.web.file.ora.R.id.tv_weather_update_time);

        // Draws a default daytime background before any weather data arrives.
        this.rootBgView.setWeatherType(1, false);
        // The presenter is reached through the delegate set up by the PresenterBinding annotation,
        // and it supplies any cached weather.
        CombinedWeatherView weatherCacheManager = this.presenterDelegate.getPresenter();

        CombinedWeatherInfo weatherInfo = weatherCacheManager.getWeatherInfo();
        // With no cache, the loading panel shows and the later location check is told to show
        // loading as well. With a cache, the cached data is drawn first and refreshed quietly,
        // with a different listener type.
        if (weatherInfo == null) {
            showLoading();
            checkLocationPermission(new CallbackDispatcher(this), true);
        } else {
            // Use cached data
            showCombinedWeatherInfo(weatherInfo);
            checkLocationPermission(new CallbackAdapter(this), false);
        }
    }

    @Override
    public final void onDestroy() {
        // The helper is unregistered before the reference is cleared, and pending handler tasks
        // such as the delayed location-disabled follow-up are dropped before the base class tears
        // down.
        permissionHelper.unregister();
        permissionHelper = null;
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void hideProgress() {
        LOG.debug("hideLoading");
        this.loadingView.setVisibility(View.GONE);
    }

}
