/*
 * Maps a FileItem to its file's lastModified time, read from disk on each call, or 0 if the file
 * is missing.
 */
package app.files;

import java.util.function.ToLongFunction;

import model.FileItem;

public final class FileLastModifiedKey implements ToLongFunction<FileItem> {
    
    @Override
    public long applyAsLong(FileItem entry) {
        return entry.file.lastModified();
    }
}
