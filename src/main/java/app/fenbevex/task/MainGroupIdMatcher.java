/*
 * Matches an Album whose getId() equals the id fixed at construction; test casts its argument, so
 * a non-Album throws ClassCastException.
 */
package app.fenbevex.task;

import java.util.function.Predicate;


import app.completed.model.Album;


public final class MainGroupIdMatcher implements Predicate {

    public final long albumId;

    public MainGroupIdMatcher(long albumId) {
        this.albumId = albumId;
    }

    @Override
    public final boolean test(Object obj) {
        boolean matches;
        Album album = (Album) obj;
        matches = album.getId() == this.albumId;
        return matches;
    }
}
