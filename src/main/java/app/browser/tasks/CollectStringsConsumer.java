/*
 * Flattens map entries into one list: each key, followed by all items of its list value.
 */
package app.browser.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public final class CollectStringsConsumer implements BiConsumer {
    private final List results;

    public CollectStringsConsumer(ArrayList results) {
        this.results = results;
    }

    /**
     * For a key "a" mapped to [x, y], the list grows by a, x, y in that order. Keys or values of
     * other types make the casts throw ClassCastException.
     */
    @Override
    public final void accept(Object key, Object value) {
        String name = (String) key;
        List i = (List) value;
        List r = results;
        r.add(name);
        r.addAll(i);
    }
}
