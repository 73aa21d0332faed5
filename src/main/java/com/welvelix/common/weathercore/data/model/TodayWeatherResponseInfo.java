package com.welvelix.common.weathercore.data.model;

/**
 * The server's envelope: code 200000 means success, data holds the TodayWeatherInfo.
 */
public class TodayWeatherResponseInfo {

    private int code;

    private String msg;

    private TodayWeatherInfo data;

    public TodayWeatherInfo getData() {
        return data;
    }
}
