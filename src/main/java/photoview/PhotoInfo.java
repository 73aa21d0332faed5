/*
 * Read-only metadata for one photo: path, title, size, dimensions and date added.
 */
package photoview;

public interface PhotoInfo {
    long getDateAdded();

    int getHeight();

    String getPath();

    long getSize();

    String getTitle();

    int getWidth();
}
