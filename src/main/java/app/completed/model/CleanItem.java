package app.completed.model;

import photoview.PhotoInfo;

/**
 * One photo of the swipe clean, as the media store lists it, with the user's choice so far:
 * moved to the recycle bin (deleted), or kept.
 */
public final class CleanItem implements PhotoInfo {
    public final long id;
    public final String name;
    public final String path;
    // Taken (or else added) time in milliseconds.
    public final long date;
    public final int width;
    public final int height;
    public final long size;
    public boolean deleted;
    public boolean kept;

    public CleanItem(long id, String name, String path, long date, int width, int height, long size, boolean deleted, boolean kept) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.date = date;
        this.width = width;
        this.height = height;
        this.size = size;
        this.deleted = deleted;
        this.kept = kept;
    }

    /** True once the user swiped this photo either way; such photos are sorted first. */
    public boolean isClean() {
        return deleted || kept;
    }

    @Override
    public long getDateAdded() {
        return date;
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
        return name;
    }

    @Override
    public int getWidth() {
        return width;
    }
}
