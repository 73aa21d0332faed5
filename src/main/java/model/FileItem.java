package model;

import filetype.FileTypeDetector;
import photoview.PhotoInfo;

import java.io.File;

/**
 * One file or folder in the file browser: the file, its path and the category type the icons and
 * screens switch on, with the values the lists sort by.
 */
public class FileItem implements PhotoInfo {
    public final File file;
    public final String path;
    /** The path stands as the id: the image pager and thumbnails match items by it. */
    public final String id;
    public final String name;
    public int type;
    public long size;
    public long modifiedTime;
    /** Media duration in ms, 0 when unknown. */
    public long duration;
    public int index;
    /** For a folder, the number of entries directly inside it. */
    public int itemCount;
    /** Image size, 0 until read (the photo pagers decode the bounds once). */
    public int width;
    public int height;

    public FileItem(File file, String path, int type, int itemCount) {
        this.file = file;
        this.path = path;
        this.id = path;
        this.name = file.getName();
        this.type = type;
        this.itemCount = itemCount;
        this.size = file.isFile() ? file.length() : 0L;
        this.modifiedTime = file.lastModified();
    }

    /** A plain file, typed by its name. */
    public static FileItem of(File file, String path) {
        return new FileItem(file, path, FileTypeDetector.getCategory(file.getName()), 0);
    }

    public static FileItem create(File file, String path) {
        return of(file, path);
    }

    public static FileItem fromFile(File file, String path) {
        return of(file, path);
    }

    public boolean isDirectory() {
        return file.isDirectory();
    }

    public boolean isFile() {
        return !file.isDirectory();
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public long getDateAdded() {
        return modifiedTime;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FileItem && path.equals(((FileItem) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
