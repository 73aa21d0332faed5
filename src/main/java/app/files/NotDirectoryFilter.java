/*
 * Predicate over FileItem that keeps only the items DirectoryFilter would reject.
 */
package app.files;

import java.util.function.Predicate;

import model.FileItem;

public final class NotDirectoryFilter implements Predicate<FileItem> {
    
    @Override
    public boolean test(FileItem file) {
        return !file.isDirectory();
    }
}
