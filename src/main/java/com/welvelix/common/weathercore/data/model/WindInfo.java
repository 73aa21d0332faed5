package com.welvelix.common.weathercore.data.model;

/**
 * Wind of a period or a day: where it blows from and how fast.
 */
public class WindInfo {

    private WindDirectionInfo direction;

    private WindSpeedInfo speed;

    public WindDirectionInfo getDirection() {
        return direction;
    }

    public WindSpeedInfo getSpeed() {
        return speed;
    }
}
