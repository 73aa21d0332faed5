/*
 * Holds one bundle of weather data that Gson builds from a single JSON object with three nested
 * parts: daily forecasts, real-time conditions and background images. Each part is deserialized by
 * its own class and stored by reference. No field is given a starting value, so a missing key
 * leaves its getter returning null.
 */
package com.welvelix.common.weathercore.data.model;

import com.google.gson.annotations.SerializedName;

public class CombinedWeatherInfo {

    @SerializedName(value = "daily_weather")
    private DailyWeatherInfo dailyWeatherInfo;

    @SerializedName(value = "real_time_weather")
    private RealTimeWeatherInfo realTimeWeatherInfo;

    @SerializedName(value = "background_images")
    private WeatherBackgroundImageInfo weatherBackgroundImageInfo;

    public DailyWeatherInfo getDailyWeatherInfo() {
        return dailyWeatherInfo;
    }

    public RealTimeWeatherInfo getRealTimeWeatherInfo() {
        return realTimeWeatherInfo;
    }

    public WeatherBackgroundImageInfo getWeatherBackgroundImageInfo() {
        return weatherBackgroundImageInfo;
    }

    public void setDailyWeatherInfo(DailyWeatherInfo dailyWeatherInfo) {
        this.dailyWeatherInfo = dailyWeatherInfo;
    }

    public void setRealTimeWeatherInfo(RealTimeWeatherInfo realTimeWeatherInfo) {
        this.realTimeWeatherInfo = realTimeWeatherInfo;
    }

    public void setWeatherBackgroundImageInfo(WeatherBackgroundImageInfo weatherBackgroundImageInfo) {
        this.weatherBackgroundImageInfo = weatherBackgroundImageInfo;
    }
}
