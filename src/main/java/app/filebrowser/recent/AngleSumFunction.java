/*
 * Adds two angles in degrees and wraps the sum into one turn, so 270 and 180 give 90.
 */
package app.filebrowser.recent;

import java.util.function.BiFunction;

public final class AngleSumFunction implements BiFunction<Integer, Integer, Integer> {
    @Override
    public Integer apply(Integer key, Integer value) {
        return (key + value) % 360;
    }
}
