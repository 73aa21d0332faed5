/*
 * A predicate that matches any similar-photo group holding fewer than two photos, so such groups
 * can be removed.
 */
package app.alvavel.task;

import java.util.function.Predicate;

import photomodel.SimilarPhotoGroup;

public final class EmptyGroupFilter implements Predicate {
    public EmptyGroupFilter() {
    }

    @Override
    public boolean test(Object obj) {
        return ((SimilarPhotoGroup) obj).photos.size() < 2;
    }
}
