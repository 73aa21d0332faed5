/*
 * Maps a FileEntry to its file's lastModified time, read from disk on each call.
 */
package app.files;

import java.util.function.ToLongFunction;

import model.FileEntry;

public final class LastModifiedKey implements ToLongFunction<FileEntry> {
    
    @Override
    public long applyAsLong(FileEntry entry) {
        return entry.file.lastModified();
    }
}
