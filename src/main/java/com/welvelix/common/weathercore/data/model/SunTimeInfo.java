/*
 * Holds sunrise and sunset for one day in two forms: "epoch_" numbers and the plain "rise"/"set"
 * strings.
 */
package com.welvelix.common.weathercore.data.model;

import com.google.gson.annotations.SerializedName;

public class SunTimeInfo {

    /**
     * Primitive longs stay 0 when the key is missing, so a 0 cannot be told apart from an absent
     * time.
     */
    @SerializedName("epoch_rise")
    private long epochRise;

    @SerializedName("epoch_set")
    private long epochSet;

    private String rise;

    private String set;

    public long getEpochRise() {
        return epochRise;
    }

    public long getEpochSet() {
        return epochSet;
    }

    public String getRise() {
        return rise;
    }

    public String getSet() {
        return set;
    }

    public void setEpochRise(long epochRise) {
        this.epochRise = epochRise;
    }

    public void setEpochSet(long epochSet) {
        this.epochSet = epochSet;
    }

    public void setRise(String rise) {
        this.rise = rise;
    }

    public void setSet(String set) {
        this.set = set;
    }
}
