/*
 * BiConsumer that appends each FileEntry value to the list it was given and ignores the String
 * key; the caller's own list is filled, not a copy.
 */
package app.files;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import model.FileEntry;

public final class ResultCollector implements BiConsumer<String, FileEntry> {
    public final List<FileEntry> results;
    
    public ResultCollector(ArrayList<FileEntry> list) {
        this.results = list;
    }
    
    @Override
    public void accept(String k, FileEntry fileEntry) {
        this.results.add(fileEntry);
    }
}
