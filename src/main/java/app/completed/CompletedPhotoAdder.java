/*
 * Callback that receives a key and an album, sorts the album's items, then appends the album to
 * the owning manager's items list; the key is ignored.
 */
package app.completed;

import java.util.function.BiConsumer;

import sorting.PriorityComparator;

import app.completed.model.Album;

public final class CompletedPhotoAdder implements BiConsumer<String, Album> {

    public final CompletedPhotoManager owner;
    public CompletedPhotoAdder(CompletedPhotoManager manager) {
        this.owner = manager;
    }

    @Override
    public void accept(String key, Album categoryPair) {
        CompletedPhotoManager manager = owner;
        // Sorts in place before the add, so the album enters the list already ordered.
        categoryPair.items.sort(new PriorityComparator(2));
        manager.items.add(categoryPair);
    }
}
