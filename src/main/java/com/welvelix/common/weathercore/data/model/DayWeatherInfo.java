/*
 * Holds a weather code and its text for one part of a day. OneDayWeatherInfo uses one instance for
 * day and another for night. The two fields are parsed independently.
 */
package com.welvelix.common.weathercore.data.model;

import com.google.gson.annotations.SerializedName;

public class DayWeatherInfo {

    @SerializedName(value = "weather_id")
    private int weatherId;

    @SerializedName(value = "weather_text")
    private String weatherText;

    public int getWeatherId() {
        return weatherId;
    }

    public String getWeatherText() {
        return weatherText;
    }

    public void setWeatherId(int weatherId) {
        this.weatherId = weatherId;
    }

    public void setWeatherText(String weatherText) {
        this.weatherText = weatherText;
    }
}
