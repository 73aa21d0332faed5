/*
 * Holds a wind speed as a float value plus a unit string and a numeric unit type, filled by Gson.
 */
package com.welvelix.common.weathercore.data.model;

import com.google.gson.annotations.SerializedName;

public class WindSpeedInfo {

    private String unit;

    /**
     * The number comes from "unit_type" and defaults to 0 when the key is absent. Nothing here
     * checks that it matches the unit string.
     */
    @SerializedName("unit_type")
    private int unitType;

    private float value;

    public String getUnit() {
        return unit;
    }

    public int getUnitType() {
        return unitType;
    }

    public float getValue() {
        return value;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
