/*
 * Holds one day's forecast as Gson maps it from JSON: temperature ranges, air quality, sun and
 * moon times, and separate day and night parts. The class only stores values. It derives nothing
 * and checks nothing, so callers must handle missing nested objects themselves.
 */
package com.welvelix.common.weathercore.data.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TodayWeatherInfo {

    /**
     * Float temperatures default to 0 when their keys are absent, so a missing value reads the
     * same as a real 0 degrees.
     */
    @SerializedName("max_real_feel_temperature")
    private float maxRealFeelTemperature;

    /**
     * Starts as an empty list, so a response with no "air_quality" key still gives callers a list
     * to iterate. A setter call can still make it null.
     */
    @SerializedName("air_quality")
    private List<AirQualityInfo> airQualities = new ArrayList<>();

    @SerializedName("min_temperature")
    private float minTemperature;

    @SerializedName("max_temperature")
    private float maxTemperature;

    @SerializedName("min_real_feel_temperature")
    private float minRealFeelTemperature;

    private MoonTimeInfo moon;

    private SunTimeInfo sun;

    /**
     * A numeric date alongside the string "local_date". The two are stored independently, and
     * nothing here keeps them consistent.
     */
    private long date;

    @SerializedName("local_date")
    private String localDate;

    /**
     * Day and night share one type, DayWeatherInfo. Either stays null if its key is missing from
     * the JSON.
     */
    private DayWeatherInfo night;

    private DayWeatherInfo day;

    public List<AirQualityInfo> getAirQualities() {
        return airQualities;
    }

    public long getDate() {
        return date;
    }

    public DayWeatherInfo getDay() {
        return day;
    }

    public String getLocalDate() {
        return localDate;
    }

    public float getMaxRealFeelTemperature() {
        return maxRealFeelTemperature;
    }

    public float getMaxTemperature() {
        return maxTemperature;
    }

    public float getMinRealFeelTemperature() {
        return minRealFeelTemperature;
    }

    public float getMinTemperature() {
        return minTemperature;
    }

    public MoonTimeInfo getMoon() {
        return moon;
    }

    public DayWeatherInfo getNight() {
        return night;
    }

    public SunTimeInfo getSun() {
        return sun;
    }

    public void setAirQualities(List<AirQualityInfo> airQualities) {
        this.airQualities = airQualities;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDay(DayWeatherInfo day) {
        this.day = day;
    }

    public void setLocalDate(String localDate) {
        this.localDate = localDate;
    }

    public void setMaxRealFeelTemperature(float maxRealFeelTemperature) {
        this.maxRealFeelTemperature = maxRealFeelTemperature;
    }

    public void setMaxTemperature(float maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public void setMinRealFeelTemperature(float minRealFeelTemperature) {
        this.minRealFeelTemperature = minRealFeelTemperature;
    }

    public void setMinTemperature(float minTemperature) {
        this.minTemperature = minTemperature;
    }

    public void setMoon(MoonTimeInfo moon) {
        this.moon = moon;
    }

    public void setNight(DayWeatherInfo night) {
        this.night = night;
    }

    public void setSun(SunTimeInfo sun) {
        this.sun = sun;
    }
}
