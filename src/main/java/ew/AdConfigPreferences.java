package ew;

import app.core3.ImpressionStore;

/**
 * The "ad_config" preferences, where AdManager keeps its daily show counters.
 */
public final class AdConfigPreferences {
    public static final ImpressionStore store = new ImpressionStore("ad_config");

    private AdConfigPreferences() {
    }
}
