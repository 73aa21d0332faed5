package com.welvelix.common.weathercore.data.model;

/**
 * The server's envelope: code 200000 means success, data holds the CombinedWeatherInfo.
 */
public class CombinedWeatherResponseInfo {

    private int code;

    private String msg;

    private CombinedWeatherInfo data;

    public CombinedWeatherInfo getData() {
        return data;
    }
}
