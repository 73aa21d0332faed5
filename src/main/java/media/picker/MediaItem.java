/*
 * Describes one picked media file. Identity, URI, path, names and the selected flag are fixed at
 * construction, while MIME type, album, dimensions, duration and date added stay mutable.
 */
package media.picker;

import android.net.Uri;

public final class MediaItem {
	public String mimeType;
	public String album;
	public int width;
	public int height;
	public long duration;
	public long dateAdded;

	public final long id;
	public final Uri uri;
	public final String title;
	public final String filePath;
	public final String displayName;
	public final boolean selected;

	public MediaItem(long id, Uri uri, String filePath, String title, String displayName, boolean selected) {
		this.id = id;
		this.uri = uri;
		this.title = title;
		this.filePath = filePath;
		this.displayName = displayName;
		this.selected = selected;
	}
}
