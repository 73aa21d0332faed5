/*
 * Holds one photo entry with a fixed position and title, a changeable path, and an enabled flag
 * that starts true.
 */
package app.model;

public final class PhotoItem {
    public boolean enabled = true;
    public final String title;
    public final int position;
    public String path;

    public PhotoItem(int position, String title, String path) {
        this.position = position;
        this.title = title;
        this.path = path;
    }
}
