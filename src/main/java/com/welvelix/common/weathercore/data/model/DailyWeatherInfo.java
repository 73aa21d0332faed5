/*
 * Groups a list of per-day forecasts with an optional record for the previous day, as Gson reads
 * them from daily_forecasts and yesterday_weather.
 */
package com.welvelix.common.weathercore.data.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DailyWeatherInfo {

    /**
     * Starts as an empty list, so an absent key gives an empty list rather than null. The getter
     * returns this same list, so changes to it alter this object.
     */
    @SerializedName(value = "daily_forecasts")
    private List<OneDayWeatherInfo> dayWeathers = new ArrayList<>();

    @SerializedName(value = "yesterday_weather")
    private YesterdayWeatherInfo yesterdayWeather = null;

    public List<OneDayWeatherInfo> getDayWeathers() {
        return dayWeathers;
    }

    public YesterdayWeatherInfo getYesterdayWeather() {
        return yesterdayWeather;
    }

    public void setDayWeathers(List<OneDayWeatherInfo> dayWeathers) {
        this.dayWeathers = dayWeathers;
    }

    public void setYesterdayWeather(YesterdayWeatherInfo yesterdayWeather) {
        this.yesterdayWeather = yesterdayWeather;
    }
}
