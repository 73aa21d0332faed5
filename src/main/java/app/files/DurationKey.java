/*
 * Maps a FileItem to its duration field as a primitive long key.
 */
package app.files;

import java.util.function.ToLongFunction;

import model.FileItem;

public final class DurationKey implements ToLongFunction<FileItem> {
    
    @Override
    public long applyAsLong(FileItem t) {
        return t.duration;
    }
}
