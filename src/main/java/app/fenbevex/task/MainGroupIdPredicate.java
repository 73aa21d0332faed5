package app.fenbevex.task;

import java.util.function.Predicate;

import app.core3.Logger2;

import app.completed.model.Album;

import ora.lib.fenbevex.ui.presenter.FenbeVexMainPresenter;

/**
 * Matches an Album whose id equals albumId exactly. A non-Album argument throws
 * ClassCastException, and null throws NullPointerException.
 */
public final class MainGroupIdPredicate implements Predicate {

    public final long albumId;

    public MainGroupIdPredicate(long albumId) {
        this.albumId = albumId;
    }

    @Override
    public final boolean test(Object obj) {
        boolean matches;
        Album album = (Album) obj;
        Logger2 logger2 = FenbeVexMainPresenter.LOG;
        matches = album.getId() == this.albumId;
        return matches;
    }
}
