/*
 * Carries the conditions for the current period, which Gson fills from a flat JSON object.
 * Snake_case keys are bound to fields through @SerializedName, and wind is a nested object.
 * Nothing here computes or checks values: getters return what was parsed and setters overwrite it.
 * Consistency between related fields, such as the epoch time and the local date-time string or the
 * precipitation flag and the amounts, depends on whoever produced the JSON. Numeric fields whose
 * keys are absent stay at 0 or false, which reads the same as a real zero reading.
 */
package com.welvelix.common.weathercore.data.model;

import com.google.gson.annotations.SerializedName;

public class CurrentPeriodWeatherInfo {

    @SerializedName(value = "dew_point")
    private float dewPoint;

    /**
     * Kept as a raw long with no conversion here, so its unit and any link to localDateTime come
     * from the data source.
     */
    @SerializedName(value = "epoch_time")
    private long epochTime;

    @SerializedName(value = "has_precipitation")
    private boolean hasPrecipitation;

    @SerializedName(value = "indoor_relative_humidity")
    private float indoorRelativeHumidity;

    /**
     * Stored as the text received, not parsed into a date type. Callers that need a time value
     * must parse it themselves or use epochTime.
     */
    @SerializedName(value = "local_date_time")
    private String localDateTime;

    /**
     * Bound to key precip_1hr, which is distinct from precip_summary_1hr below. The two keys fill
     * two separate fields, and neither is derived from the other.
     */
    @SerializedName(value = "precip_1hr")
    private float precipitationPastHour;

    /**
     * The precip_summary_* keys for 1, 3, 6, 9, 12, 18 and 24 hours each map to their own float.
     * None is summed from the others here, so, for example, the 24-hour value is not checked
     * against the shorter ones.
     */
    @SerializedName(value = "precip_summary_12hr")
    private float precipitationSummaryPast12Hour;

    @SerializedName(value = "precip_summary_18hr")
    private float precipitationSummaryPast18Hour;

    @SerializedName(value = "precip_summary_24hr")
    private float precipitationSummaryPast24Hour;

    @SerializedName(value = "precip_summary_3hr")
    private float precipitationSummaryPast3Hour;

    @SerializedName(value = "precip_summary_6hr")
    private float precipitationSummaryPast6Hour;

    @SerializedName(value = "precip_summary_9hr")
    private float precipitationSummaryPast9Hour;

    @SerializedName(value = "precip_summary_1hr")
    private float precipitationSummaryPastHour;

    @SerializedName(value = "precipitation_type")
    private String precipitationType;

    /**
     * Has no annotation, so under Gson's default naming the JSON key is the field name itself, and
     * renaming this field changes the key it reads. The same holds for temperature, visibility and
     * wind.
     */
    private float pressure;

    @SerializedName(value = "real_feel_temperature")
    private float realFeelTemperature;

    /**
     * The field and its accessors keep the underscore in realFeelTemperature_shade, while the JSON
     * key is real_feel_temperature_shade.
     */
    @SerializedName(value = "real_feel_temperature_shade")
    private float realFeelTemperature_shade;

    @SerializedName(value = "relative_humidity")
    private float relativeHumidity;

    private float temperature;

    /**
     * uvIndex and uvIndexText are parsed independently, and nothing keeps the text in step with
     * the number.
     */
    @SerializedName(value = "uv_index")
    private int uvIndex;

    @SerializedName(value = "uv_index_text")
    private String uvIndexText;

    private float visibility;

    /**
     * weatherId and weatherText come from separate keys, and this class does not map one to the
     * other.
     */
    @SerializedName(value = "weather_id")
    private int weatherId;

    @SerializedName(value = "weather_text")
    private String weatherText;

    /**
     * Deserialized from a nested JSON object as WindInfo. It stays null when the key is absent, so
     * callers must check it before reading it.
     */
    private WindInfo wind;

    public float getDewPoint() {
        return dewPoint;
    }

    public long getEpochTime() {
        return epochTime;
    }

    public float getIndoorRelativeHumidity() {
        return indoorRelativeHumidity;
    }

    public String getLocalDateTime() {
        return localDateTime;
    }

    public float getPrecipitationPastHour() {
        return precipitationPastHour;
    }

    public float getPrecipitationSummaryPast12Hour() {
        return precipitationSummaryPast12Hour;
    }

    public float getPrecipitationSummaryPast18Hour() {
        return precipitationSummaryPast18Hour;
    }

    public float getPrecipitationSummaryPast24Hour() {
        return precipitationSummaryPast24Hour;
    }

    public float getPrecipitationSummaryPast3Hour() {
        return precipitationSummaryPast3Hour;
    }

    public float getPrecipitationSummaryPast6Hour() {
        return precipitationSummaryPast6Hour;
    }

    public float getPrecipitationSummaryPast9Hour() {
        return precipitationSummaryPast9Hour;
    }

    public float getPrecipitationSummaryPastHour() {
        return precipitationSummaryPastHour;
    }

    public String getPrecipitationType() {
        return precipitationType;
    }

    public float getPressure() {
        return pressure;
    }

    public float getRealFeelTemperature() {
        return realFeelTemperature;
    }

    public float getRealFeelTemperature_shade() {
        return realFeelTemperature_shade;
    }

    public float getRelativeHumidity() {
        return relativeHumidity;
    }

    public float getTemperature() {
        return temperature;
    }

    public int getUvIndex() {
        return uvIndex;
    }

    public String getUvIndexText() {
        return uvIndexText;
    }

    public float getVisibility() {
        return visibility;
    }

    public int getWeatherId() {
        return weatherId;
    }

    public String getWeatherText() {
        return weatherText;
    }

    public WindInfo getWind() {
        return wind;
    }

    /**
     * Boolean accessor in the is-prefix form for the property hasPrecipitation. Gson binds fields
     * by reflection rather than through accessors, so renaming accessors leaves the JSON mapping
     * unchanged.
     */
    public boolean isHasPrecipitation() {
        return hasPrecipitation;
    }

    public void setDewPoint(float dewPoint) {
        this.dewPoint = dewPoint;
    }

    public void setEpochTime(long epochTime) {
        this.epochTime = epochTime;
    }

    public void setHasPrecipitation(boolean hasPrecipitation) {
        this.hasPrecipitation = hasPrecipitation;
    }

    public void setIndoorRelativeHumidity(float indoorRelativeHumidity) {
        this.indoorRelativeHumidity = indoorRelativeHumidity;
    }

    public void setLocalDateTime(String localDateTime) {
        this.localDateTime = localDateTime;
    }

    public void setPrecipitationPastHour(float precipitationPastHour) {
        this.precipitationPastHour = precipitationPastHour;
    }

    public void setPrecipitationSummaryPast12Hour(float precipitationSummaryPast12Hour) {
        this.precipitationSummaryPast12Hour = precipitationSummaryPast12Hour;
    }

    public void setPrecipitationSummaryPast18Hour(float precipitationSummaryPast18Hour) {
        this.precipitationSummaryPast18Hour = precipitationSummaryPast18Hour;
    }

    public void setPrecipitationSummaryPast24Hour(float precipitationSummaryPast24Hour) {
        this.precipitationSummaryPast24Hour = precipitationSummaryPast24Hour;
    }

    public void setPrecipitationSummaryPast3Hour(float precipitationSummaryPast3Hour) {
        this.precipitationSummaryPast3Hour = precipitationSummaryPast3Hour;
    }

    public void setPrecipitationSummaryPast6Hour(float precipitationSummaryPast6Hour) {
        this.precipitationSummaryPast6Hour = precipitationSummaryPast6Hour;
    }

    public void setPrecipitationSummaryPast9Hour(float precipitationSummaryPast9Hour) {
        this.precipitationSummaryPast9Hour = precipitationSummaryPast9Hour;
    }

    public void setPrecipitationSummaryPastHour(float precipitationSummaryPastHour) {
        this.precipitationSummaryPastHour = precipitationSummaryPastHour;
    }

    public void setPrecipitationType(String precipitationType) {
        this.precipitationType = precipitationType;
    }

    public void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public void setRealFeelTemperature(float realFeelTemperature) {
        this.realFeelTemperature = realFeelTemperature;
    }

    public void setRealFeelTemperature_shade(float realFeelTemperature_shade) {
        this.realFeelTemperature_shade = realFeelTemperature_shade;
    }

    public void setRelativeHumidity(float relativeHumidity) {
        this.relativeHumidity = relativeHumidity;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setUvIndex(int uvIndex) {
        this.uvIndex = uvIndex;
    }

    public void setUvIndexText(String uvIndexText) {
        this.uvIndexText = uvIndexText;
    }

    public void setVisibility(float visibility) {
        this.visibility = visibility;
    }

    public void setWeatherId(int weatherId) {
        this.weatherId = weatherId;
    }

    public void setWeatherText(String weatherText) {
        this.weatherText = weatherText;
    }

    public void setWind(WindInfo wind) {
        this.wind = wind;
    }
}
