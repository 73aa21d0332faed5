package model;

import java.io.File;

/**
 * A folder in a media category listing: the folder, the first file found in it (cover for image
 * and video folders, else null), the category type and the count and total size of its files.
 */
public final class FileEntry {
    public final File file;
    public final String path;
    public final String coverPath;
    public final int type;
    public long totalSize;
    public int fileCount;

    public FileEntry(File file, String path, String coverPath, int type, long firstSize) {
        this.file = file;
        this.path = path;
        this.coverPath = coverPath;
        this.type = type;
        this.totalSize = firstSize;
        this.fileCount = 1;
    }

    public String getName() {
        return file.getName();
    }
}
