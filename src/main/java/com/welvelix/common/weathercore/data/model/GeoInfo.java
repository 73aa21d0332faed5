/*
 * Describes a location as Gson reads it: city, province, region and country names, each with an
 * _en variant, plus identifiers, coordinates and time-zone data. All values are stored exactly as
 * received. The class converts nothing and checks no field against another.
 */
package com.welvelix.common.weathercore.data.model;

import com.google.gson.annotations.SerializedName;

public class GeoInfo {

    /**
     * city, province, region and country carry no annotation, so under Gson's default naming their
     * JSON keys are the field names. Each has a matching *_en key bound to its own field.
     */
    private String city;

    @SerializedName(value = "city_en")
    private String cityEn;

    private String country;

    @SerializedName(value = "country_en")
    private String countryEn;

    @SerializedName(value = "country_id")
    private String countryId;

    /**
     * Parsed as a whole number and kept apart from the timezone string; neither is derived from
     * the other here.
     */
    @SerializedName(value = "gmt_offset")
    private int gmtOffset;

    /**
     * Two identifiers are kept, this numeric id and the string locationKey, and nothing here ties
     * one to the other.
     */
    private int id;

    /**
     * lat and lon are held as strings, so callers must parse them to numbers. An absent key leaves
     * null rather than 0.
     */
    private String lat;

    @SerializedName(value = "location_key")
    private String locationKey;

    private String lon;

    private String province;

    @SerializedName(value = "province_en")
    private String provinceEn;

    private String region;

    @SerializedName(value = "region_en")
    private String regionEn;

    private String timezone;

    public String getCity() {
        return city;
    }

    public String getCityEn() {
        return cityEn;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryEn() {
        return countryEn;
    }

    public String getCountryId() {
        return countryId;
    }

    public int getGmtOffset() {
        return gmtOffset;
    }

    public int getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLocationKey() {
        return locationKey;
    }

    public String getLon() {
        return lon;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceEn() {
        return provinceEn;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionEn() {
        return regionEn;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityEn(String cityEn) {
        this.cityEn = cityEn;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryEn(String countryEn) {
        this.countryEn = countryEn;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setGmtOffset(int gmtOffset) {
        this.gmtOffset = gmtOffset;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceEn(String provinceEn) {
        this.provinceEn = provinceEn;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRegionEn(String regionEn) {
        this.regionEn = regionEn;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
