/*
 * Maps an Album to its getTotalCount value; any other object fails the cast.
 */
package dranenia;

import java.util.function.ToIntFunction;

import app.completed.model.Album;

public final class ItemCountFunction implements ToIntFunction {
    @Override
    public final int applyAsInt(Object obj) {
        return ((Album) obj).getTotalCount();
    }
}
