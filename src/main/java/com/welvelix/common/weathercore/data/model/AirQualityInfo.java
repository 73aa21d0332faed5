package com.welvelix.common.weathercore.data.model;

/**
 * One air quality index of a day, by name; the views look for the one named "AirQuality".
 */
public class AirQualityInfo {

    private String name;

    private int value;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
