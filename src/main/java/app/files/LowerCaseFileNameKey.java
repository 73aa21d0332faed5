/*
 * Maps a FileEntry to its file name lower-cased with the default locale.
 */
package app.files;

import java.util.function.Function;

import model.FileEntry;

public final class LowerCaseFileNameKey implements Function<FileEntry, String> {
    
    @Override
    public String apply(FileEntry entry) {
        return entry.file.getName().toLowerCase();
    }
}
