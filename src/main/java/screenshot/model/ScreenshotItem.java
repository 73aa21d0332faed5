package screenshot.model;

import java.io.File;

import photoview.PhotoInfo;

/**
 * One screenshot in the recycle bin: a row of screenshot_recycle_bin. The file sits in the bin
 * folder under recycledName (a uuid) and goes back to originalPath on restore.
 */
public final class ScreenshotItem implements PhotoInfo {
    public final long id;
    public final String originalPath;
    public final String recycledName;
    /** The bin file's name; the same value as recycledName. */
    public final String fileName;
    public final long deletedTime;
    public final int width;
    public final int height;
    public final long size;
    /** When the screenshot was taken. */
    public final long dateModified;

    public ScreenshotItem(long id, String originalPath, String recycledName, long deletedTime, int width, int height,
                          long size, long dateModified) {
        this.id = id;
        this.originalPath = originalPath;
        this.recycledName = recycledName;
        this.fileName = recycledName;
        this.deletedTime = deletedTime;
        this.width = width;
        this.height = height;
        this.size = size;
        this.dateModified = dateModified;
    }

    @Override
    public long getDateAdded() {
        return dateModified;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public String getPath() {
        return originalPath;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public String getTitle() {
        return new File(originalPath).getName();
    }

    @Override
    public int getWidth() {
        return width;
    }
}
