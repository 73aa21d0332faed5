/*
 * Orders FileItems by their modifiedTime field in descending order, so newer items come first.
 */
package app.files;

import java.util.Comparator;

import model.FileItem;

public final class ModifiedTimeComparator implements Comparator<FileItem> {
    
    @Override
    public int compare(FileItem f1, FileItem f2) {
        return -Long.compare(f1.modifiedTime, f2.modifiedTime);
    }
}
