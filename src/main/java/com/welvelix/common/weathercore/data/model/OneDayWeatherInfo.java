/*
 * Collects one day of forecast as Gson reads it. It holds date values, max and min temperatures
 * and real-feel temperatures, and nested day and night summaries. It also holds precipitation,
 * moon, sun and wind objects and a list of air-quality entries. Each nested object is parsed by
 * its own class and stored by reference, and nothing here is computed. Nested objects stay null
 * when their keys are absent, while the list starts empty.
 */
package com.welvelix.common.weathercore.data.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class OneDayWeatherInfo {

    /**
     * date is a raw long and localDate a string, read from separate keys; neither is converted to
     * or checked against the other.
     */
    private long date;

    /**
     * day and night both map to DayWeatherInfo, so one class carries the two halves of the day
     * under different keys.
     */
    @SerializedName(value = "day")
    private DayWeatherInfo dayWeather;

    private LiquidInfo liquid;

    @SerializedName(value = "local_date")
    private String localDate;

    /**
     * Max and min values are stored as parsed, and nothing here compares a max against its min.
     */
    @SerializedName(value = "max_real_feel_temperature")
    private float maxRealFeelTemperature;

    @SerializedName(value = "max_temperature")
    private float maxTemperature;

    @SerializedName(value = "min_real_feel_temperature")
    private float minRealFeelTemperature;

    @SerializedName(value = "min_temperature")
    private float minTemperature;

    private MoonTimeInfo moon;

    @SerializedName(value = "night")
    private DayWeatherInfo nightWeather;

    private SunTimeInfo sun;

    private WindInfo wind;

    /**
     * Starts as an empty list, so an absent key gives no entries rather than null. The getter
     * returns this same list, and setAirQualities replaces it with the caller's reference.
     */
    @SerializedName(value = "air_quality")
    private List<AirQualityInfo> airQualities = new ArrayList<>();

    public List<AirQualityInfo> getAirQualities() {
        return airQualities;
    }

    public long getDate() {
        return date;
    }

    public DayWeatherInfo getDayWeather() {
        return dayWeather;
    }

    public LiquidInfo getLiquid() {
        return liquid;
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

    public DayWeatherInfo getNightWeather() {
        return nightWeather;
    }

    public SunTimeInfo getSun() {
        return sun;
    }

    public WindInfo getWind() {
        return wind;
    }

    public void setAirQualities(List<AirQualityInfo> airQualities) {
        this.airQualities = airQualities;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDayWeather(DayWeatherInfo dayWeather) {
        this.dayWeather = dayWeather;
    }

    public void setLiquid(LiquidInfo liquid) {
        this.liquid = liquid;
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

    public void setNightWeather(DayWeatherInfo nightWeather) {
        this.nightWeather = nightWeather;
    }

    public void setSun(SunTimeInfo sun) {
        this.sun = sun;
    }

    public void setWind(WindInfo wind) {
        this.wind = wind;
    }
}
