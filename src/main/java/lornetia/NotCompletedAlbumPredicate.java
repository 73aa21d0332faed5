package lornetia;

import java.util.function.Predicate;

import app.completed.model.Album;

public final class NotCompletedAlbumPredicate implements Predicate {

    @Override
    public final boolean test(Object object) {
        Album album = (Album) object;
        return !album.isCompleted();
    }
}
