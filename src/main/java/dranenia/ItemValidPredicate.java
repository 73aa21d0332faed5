/*
 * Accepts an Album when its isValid reports true; any other object fails the cast.
 */
package dranenia;

import java.util.function.Predicate;

import app.completed.model.Album;

public final class ItemValidPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return ((Album) obj).isValid();
    }
}
