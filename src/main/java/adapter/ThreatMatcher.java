/*
 * Predicate that tests whether a candidate, cast to ParcelEntry, equals the Item given at
 * construction.
 */
package adapter;

import app.model2.Item;
import app.model2.ParcelEntry;

import java.util.function.Predicate;

public final class ThreatMatcher implements Predicate {
    public final Item item;

    public ThreatMatcher(Item item) {
        this.item = item;
    }
    @Override
    public final boolean test(Object candidate) {
        return ((ParcelEntry) candidate).equals(item);
    }
}
