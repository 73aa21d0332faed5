/*
 * Represents one hour of forecast as Gson reads it from a flat JSON object: time, temperatures, a
 * weather code with text, and precipitation figures. The precipitation part repeats the fields of
 * LiquidInfo at top level rather than nesting a LiquidInfo, so code that handles both must read
 * each set of accessors separately. Fields are stored as parsed with no checks, and absent numeric
 * keys stay 0 or false.
 */
package com.welvelix.common.weathercore.data.model;

import com.google.gson.annotations.SerializedName;

public class HourlyWeatherInfo {

    /**
     * epochDateTime and localDateTime come from independent keys, and the class neither converts
     * nor compares them.
     */
    @SerializedName(value = "epoch_date_time")
    private long epochDateTime;

    @SerializedName(value = "has_precipitation")
    private boolean hasPrecipitation;

    /**
     * ice, rain and snow have no annotation, so their JSON keys are the field names under Gson's
     * default naming, and renaming these fields changes what is read.
     */
    private float ice;

    /**
     * Probabilities are ints and amounts are floats. Nothing here bounds them or checks that
     * totalLiquid matches ice, rain and snow.
     */
    @SerializedName(value = "ice_probability")
    private int iceProbability;

    @SerializedName(value = "local_date_time")
    private String localDateTime;

    /**
     * Stored apart from hasPrecipitation and the per-kind probabilities; no field here is computed
     * from the others.
     */
    @SerializedName(value = "precipitation_probability")
    private int precipitationProbability;

    private float rain;

    @SerializedName(value = "rain_probability")
    private int rainProbability;

    @SerializedName(value = "real_feel_temperature")
    private float realFeelTemperature;

    private float snow;

    @SerializedName(value = "snow_probability")
    private int snowProbability;

    private float temperature;

    @SerializedName(value = "thunderstorm_probability")
    private int thunderstormProbability;

    @SerializedName(value = "total_liquid")
    private float totalLiquid;

    @SerializedName(value = "weather_id")
    private int weatherId;

    @SerializedName(value = "weather_text")
    private String weatherText;

    /**
     * These explicit null initializers match Java's default for references, so an absent key
     * leaves null either way. Callers must check before using these strings.
     */
    @SerializedName(value = "precipitation_type")
    private String precipitationType = null;

    @SerializedName(value = "precipitation_intensity")
    private String precipitationIntensity = null;

    public long getEpochDateTime() {
        return epochDateTime;
    }

    public float getIce() {
        return ice;
    }

    public int getIceProbability() {
        return iceProbability;
    }

    public String getLocalDateTime() {
        return localDateTime;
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

    public float getRealFeelTemperature() {
        return realFeelTemperature;
    }

    public float getSnow() {
        return snow;
    }

    public int getSnowProbability() {
        return snowProbability;
    }

    public float getTemperature() {
        return temperature;
    }

    public int getThunderstormProbability() {
        return thunderstormProbability;
    }

    public float getTotalLiquid() {
        return totalLiquid;
    }

    public int getWeatherId() {
        return weatherId;
    }

    public String getWeatherText() {
        return weatherText;
    }

    /**
     * Boolean accessor in is-prefix form. Gson binds the field itself, so this method name does
     * not affect the JSON key.
     */
    public boolean isHasPrecipitation() {
        return hasPrecipitation;
    }

    public void setEpochDateTime(long epochDateTime) {
        this.epochDateTime = epochDateTime;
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

    public void setLocalDateTime(String localDateTime) {
        this.localDateTime = localDateTime;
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

    public void setRealFeelTemperature(float realFeelTemperature) {
        this.realFeelTemperature = realFeelTemperature;
    }

    public void setSnow(float snow) {
        this.snow = snow;
    }

    public void setSnowProbability(int snowProbability) {
        this.snowProbability = snowProbability;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setThunderstormProbability(int thunderstormProbability) {
        this.thunderstormProbability = thunderstormProbability;
    }

    public void setTotalLiquid(float totalLiquid) {
        this.totalLiquid = totalLiquid;
    }

    public void setWeatherId(int weatherId) {
        this.weatherId = weatherId;
    }

    public void setWeatherText(String weatherText) {
        this.weatherText = weatherText;
    }
}
