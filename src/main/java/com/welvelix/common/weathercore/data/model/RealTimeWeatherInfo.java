/*
 * Holds one real-time weather response as Gson maps it from JSON: an hourly forecast list, the
 * current conditions and location data. Each value is read and written only through the plain
 * getters and setters, with no checks.
 */
package com.welvelix.common.weathercore.data.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RealTimeWeatherInfo {

    /**
     * Starts as an empty list, so when the "hourly_forecasts" key is absent, callers get an empty
     * list rather than null. The setter below can still replace it with null.
     */
    @SerializedName("hourly_forecasts")
    private List<HourlyWeatherInfo> hourlyWeathers = new ArrayList<>();

    @SerializedName("current_conditions")
    private CurrentPeriodWeatherInfo currentPeriod;

    @SerializedName("geo_info")
    private GeoInfo geoInfo;

    public CurrentPeriodWeatherInfo getCurrentPeriod() {
        return currentPeriod;
    }

    public GeoInfo getGeoInfo() {
        return geoInfo;
    }

    public List<HourlyWeatherInfo> getHourlyWeathers() {
        return hourlyWeathers;
    }

    public void setCurrentPeriod(CurrentPeriodWeatherInfo currentPeriod) {
        this.currentPeriod = currentPeriod;
    }

    public void setGeoInfo(GeoInfo geoInfo) {
        this.geoInfo = geoInfo;
    }

    public void setHourlyWeathers(List<HourlyWeatherInfo> hourlyWeathers) {
        this.hourlyWeathers = hourlyWeathers;
    }
}
