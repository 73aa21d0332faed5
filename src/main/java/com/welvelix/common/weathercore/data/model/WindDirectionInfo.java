package com.welvelix.common.weathercore.data.model;

/**
 * Wind bearing in degrees, with its English compass name ("NE" and the like).
 */
public class WindDirectionInfo {

    private float degrees;

    private String english;

    public float getDegrees() {
        return degrees;
    }

    public String getEnglish() {
        return english;
    }
}
