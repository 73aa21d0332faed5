/*
 * Holds the precipitation figures nested under liquid in each day of OneDayWeatherInfo: a
 * has_precipitation flag, amounts of ice, rain and snow with a total, a probability for each kind,
 * and type and intensity strings. Values are stored as Gson parses them, and nothing is summed or
 * cross-checked.
 */
package com.welvelix.common.weathercore.data.model;

import com.google.gson.annotations.SerializedName;

public class LiquidInfo {

    /**
     * Read from its own key, not derived from the amounts or probabilities, so it can disagree
     * with them if the source data does.
     */
    @SerializedName(value = "has_precipitation")
    private boolean hasPrecipitation;

    /**
     * ice, rain and snow carry no annotation, so under Gson's default naming their keys are the
     * field names, and renaming them changes what is read.
     */
    private float ice;

    @SerializedName(value = "ice_probability")
    private int iceProbability;

    @SerializedName(value = "precipitation_probability")
    private int precipitationProbability;

    private float rain;

    @SerializedName(value = "rain_probability")
    private int rainProbability;

    private float snow;

    @SerializedName(value = "snow_probability")
    private int snowProbability;

    @SerializedName(value = "thunderstorm_probability")
    private int thunderstormProbability;

    /**
     * Parsed directly rather than added up. For example, ice 0.5, rain 2.0 and snow 0 do not
     * produce 2.5 here unless the JSON carries 2.5.
     */
    @SerializedName(value = "total_liquid")
    private float totalLiquid;

    /**
     * The explicit null matches the default, so both strings stay null when their keys are absent,
     * unlike the numeric fields, which fall back to 0.
     */
    @SerializedName(value = "precipitation_type")
    private String precipitationType = null;

    @SerializedName(value = "precipitation_intensity")
    private String precipitationIntensity = null;

    public float getIce() {
        return ice;
    }

    public int getIceProbability() {
        return iceProbability;
    }

    public String getPrecipitationIntensity() {
        return precipitationIntensity;
    }

    public int getPrecipitationProbability() {
        return precipitationProbability;
    }

    public String getPrecipitationType() {
        return precipitationType;
    }

    public float getRain() {
        return rain;
    }

    public int getRainProbability() {
        return rainProbability;
    }

    public float getSnow() {
        return snow;
    }

    public int getSnowProbability() {
        return snowProbability;
    }

    public int getThunderstormProbability() {
        return thunderstormProbability;
    }

    public float getTotalLiquid() {
        return totalLiquid;
    }

    public boolean isHasPrecipitation() {
        return hasPrecipitation;
    }

    public void setHasPrecipitation(boolean hasPrecipitation) {
        this.hasPrecipitation = hasPrecipitation;
    }

    public void setIce(float ice) {
        this.ice = ice;
    }

    public void setIceProbability(int iceProbability) {
        this.iceProbability = iceProbability;
    }

    public void setPrecipitationIntensity(String precipitationIntensity) {
        this.precipitationIntensity = precipitationIntensity;
    }

    public void setPrecipitationProbability(int precipitationProbability) {
        this.precipitationProbability = precipitationProbability;
    }

    public void setPrecipitationType(String precipitationType) {
        this.precipitationType = precipitationType;
    }

    public void setRain(float rain) {
        this.rain = rain;
    }

    public void setRainProbability(int rainProbability) {
        this.rainProbability = rainProbability;
    }

    public void setSnow(float snow) {
        this.snow = snow;
    }

    public void setSnowProbability(int snowProbability) {
        this.snowProbability = snowProbability;
    }

    public void setThunderstormProbability(int thunderstormProbability) {
        this.thunderstormProbability = thunderstormProbability;
    }

    public void setTotalLiquid(float totalLiquid) {
        this.totalLiquid = totalLiquid;
    }
}
