/*
 * Holds a fixed list of five allowed size values, running from 3 to 50.
 */
package app.feature;

import java.util.Arrays;
import java.util.List;

public final class ValidFeatureSizes {
    public final List<Integer> validSizes = Arrays.asList(
            3, 10, 20, 30, 50
    );
}
