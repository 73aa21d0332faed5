/*
 * Maps a FileItem to the long value returned by its getSize method.
 */
package app.files;

import java.util.function.ToLongFunction;

import model.FileItem;

public final class FileSizeKey implements ToLongFunction<FileItem> {
    
    @Override
    public long applyAsLong(FileItem file) {
        return file.getSize();
    }
}
