/*
 * Matches file-entry groups whose file list is empty, so callers can drop groups emptied by
 * cleaning.
 */
package app.junk.task;

import app.recycle.FileEntryGroup;

import java.util.function.Predicate;

public final class EmptyGroupPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return ((FileEntryGroup) obj).files.isEmpty();
    }
}
