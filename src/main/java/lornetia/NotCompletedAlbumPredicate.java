package lornetia;

import java.util.function.Predicate;

import app.core3.Logger2;

import app.completed.model.Album;

public final class NotCompletedAlbumPredicate implements Predicate {

    @Override
    public final boolean test(Object object) {
        Album album = (Album) object;
        Logger2 logger = TaskResultFragment.LOG;
        return !album.isCompleted();
    }
}
