/*
 * Holds moon data for one day as Gson reads it: age, phase text, and rise and set times given both
 * as epoch numbers and as strings. The numeric and text forms come from separate keys and are
 * never converted or compared here.
 */
package com.welvelix.common.weathercore.data.model;

import com.google.gson.annotations.SerializedName;

public class MoonTimeInfo {

    private int age;

    @SerializedName(value = "epoch_rise")
    private long epochRise;

    @SerializedName(value = "epoch_set")
    private long epochSet;

    private String phase;

    private String rise;

    /**
     * Field named set, with getter getSet and setter setSet; under Gson's default naming its JSON
     * key is set.
     */
    private String set;

    public int getAge() {
        return age;
    }

    public long getEpochRise() {
        return epochRise;
    }

    public long getEpochSet() {
        return epochSet;
    }

    public String getPhase() {
        return phase;
    }

    public String getRise() {
        return rise;
    }

    public String getSet() {
        return set;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setEpochRise(long epochRise) {
        this.epochRise = epochRise;
    }

    public void setEpochSet(long epochSet) {
        this.epochSet = epochSet;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public void setRise(String rise) {
        this.rise = rise;
    }

    public void setSet(String set) {
        this.set = set;
    }
}
