package app.feature;

import app.core3.Logger2;

public final class FeatureConstants {

    public static final int defaultValue;

    static {
        // Fixed at 0 when the class loads.
        defaultValue = 0;
        String tag = Logger2.defaultTag;
    }
}
