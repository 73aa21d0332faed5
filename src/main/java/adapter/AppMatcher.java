/*
 * Predicate that tests whether a candidate, cast to ItemEntry, equals the Item given at
 * construction.
 */
package adapter;

import app.model2.Item;
import app.model2.ItemEntry;

import java.util.function.Predicate;

public final class AppMatcher implements Predicate {
    public final Item item;

    public AppMatcher(Item item) {
        this.item = item;
    }
    @Override
    public final boolean test(Object candidate) {
        return ((ItemEntry) candidate).equals(item);
    }
}
