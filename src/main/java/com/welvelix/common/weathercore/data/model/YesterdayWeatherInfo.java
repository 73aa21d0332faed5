package com.welvelix.common.weathercore.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Yesterday's temperature range, shown before the forecast days.
 */
public class YesterdayWeatherInfo {

    @SerializedName(value = "max_temperature")
    private float maxTemperature;

    @SerializedName(value = "min_temperature")
    private float minTemperature;

    public float getMaxTemperature() {
        return maxTemperature;
    }

    public float getMinTemperature() {
        return minTemperature;
    }
}
