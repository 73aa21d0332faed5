package screenshot.model;

import android.net.Uri;

import java.io.File;

import photoview.PhotoInfo;

/**
 * One screenshot in the media store, as the screenshot cleaner lists it.
 */
public final class ScreenshotImage implements PhotoInfo {
    public final long id;
    public final Uri uri;
    public final String path;
    public final long size;
    public final int width;
    public final int height;
    public final long dateTaken;

    public ScreenshotImage(long id, Uri uri, String path, long size, int width, int height, long dateTaken) {
        this.id = id;
        this.uri = uri;
        this.path = path;
        this.size = size;
        this.width = width;
        this.height = height;
        this.dateTaken = dateTaken;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    /** The same time, as the list's sort reads it. */
    public long getTimestamp() {
        return dateTaken;
    }

    @Override
    public long getDateAdded() {
        return dateTaken;
    }

    @Override
    public int getHeight() {
        return height;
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
    public String getTitle() {
        return new File(path).getName();
    }

    @Override
    public int getWidth() {
        return width;
    }
}
