package app.fenbevex.task;

import java.util.function.Predicate;


import app.completed.model.CleanItem;


/**
 * Keeps CleanItems whose deleted flag is set. Anything that is not a CleanItem throws
 * ClassCastException.
 */
public final class RecycleBinSelectedPredicate implements Predicate {
    @Override
    public boolean test(Object obj) {
        CleanItem cleanItem = (CleanItem) obj;
        return cleanItem.deleted;
    }
}
