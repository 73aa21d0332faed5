/*
 * Predicate over FileItem that keeps only items reporting themselves as directories.
 */
package app.files;

import java.util.function.Predicate;

import model.FileItem;

public final class DirectoryFilter implements Predicate<FileItem> {
    
    @Override
    public boolean test(FileItem file) {
        return file.isDirectory();
    }
}
