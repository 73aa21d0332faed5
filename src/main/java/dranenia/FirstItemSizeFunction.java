/*
 * Maps an Album to the size of its first item, or 0 when the item list is null or empty; any other
 * object fails the cast.
 */
package dranenia;

import java.util.List;
import java.util.function.ToLongFunction;

import app.completed.model.Album;
import app.completed.model.CleanItem;

public final class FirstItemSizeFunction implements ToLongFunction {
    @Override
    public final long applyAsLong(Object obj) {
        Album album = (Album) obj;
        List<CleanItem> items = album.items;
        return items != null && !items.isEmpty() ? items.get(0).size : 0L;
    }
}
