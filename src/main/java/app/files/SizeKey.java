/*
 * Maps a FileEntry to its totalSize field as a primitive long key.
 */
package app.files;

import java.util.function.ToLongFunction;

import model.FileEntry;

public final class SizeKey implements ToLongFunction<FileEntry> {
    
    @Override
    public long applyAsLong(FileEntry entry) {
        return entry.totalSize;
    }
}
