package com.welvelix.common.weathercore.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The background picture the server picks for the current weather; stored as JSON with the rest.
 */
public class WeatherBackgroundImageInfo {

    @SerializedName(value = "image_url")
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
