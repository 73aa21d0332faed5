/*
 * Maps a FileItem to its int index field as a primitive key.
 */
package app.files;

import java.util.function.ToIntFunction;

import model.FileItem;

public final class IndexKey implements ToIntFunction<FileItem> {
    
    @Override
    public int applyAsInt(FileItem value) {
        return value.index;
    }
}
