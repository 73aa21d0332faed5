package app.files;

import java.util.Comparator;

import model.FileItem2;

/**
 * Newest first: the sign of Long.compare is flipped, so a larger modifiedTime sorts earlier.
 */
public final class ModifiedTimeComparator implements Comparator<FileItem2> {
    
    @Override
    public int compare(FileItem2 f1, FileItem2 f2) {
        return -Long.compare(f1.modifiedTime, f2.modifiedTime);
    }
}
