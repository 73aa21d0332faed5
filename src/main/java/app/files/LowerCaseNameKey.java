/*
 * Maps a FileItem to its file name lower-cased with the default locale.
 */
package app.files;

import java.util.function.Function;

import model.FileItem;

public final class LowerCaseNameKey implements Function<FileItem, String> {
    
    @Override
    public String apply(FileItem file) {
        return file.file.getName().toLowerCase();
    }
}
