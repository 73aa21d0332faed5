package app.completed.model;

/**
 * One photo of the swipe clean, as the media store lists it, with the user's choice so far:
 * marked to delete, or kept.
 */
public final class CleanItem {
    public final long id;
    public final String name;
    public final String path;
    // Taken (or else added) time in milliseconds.
    public final long date;
    public final int width;
    public final int height;
    public final long size;
    public boolean marked;
    public boolean kept;

    public CleanItem(long id, String name, String path, long date, int width, int height, long size, boolean marked, boolean kept) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.date = date;
        this.width = width;
        this.height = height;
        this.size = size;
        this.marked = marked;
        this.kept = kept;
    }
}
