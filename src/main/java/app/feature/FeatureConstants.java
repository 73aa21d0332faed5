/*
 * Holds a single shared int constant, set to zero in a static block.
 */
package app.feature;


public final class FeatureConstants {

    public static final int defaultValue;

    static {
        defaultValue = 0;
    }
}
