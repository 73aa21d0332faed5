/*
 * Serves a list of MediaItem objects to the player by position through the MediaUriProvider
 * methods. setItems replaces the whole list. close only sets a flag: afterwards getCount returns 0
 * and getName and getUri return null, while the other getters still read the list.
 */
package media.picker;

import android.net.Uri;
import android.os.Bundle;

import app.device.FileUtils;

import app.player.MediaUriProvider;

import java.util.ArrayList;
import java.util.List;

public final class ItemCursor implements MediaUriProvider {
	public final ArrayList<MediaItem> items = new ArrayList<>();

	public boolean closed = false;

	@Override
	public long getItemId(int position) {
		MediaItem item = getItem(position);
		return item == null ? 0 : item.id;
	}

	@Override
	public Bundle getExtras(int position) {
		return null;
	}

	@Override
	public String getTitle(int position) {
		MediaItem item = getItem(position);
		return item == null ? null : item.title;
	}

	public MediaItem getItem(int position) {
		// Only positions at or past the end give null. A negative position reaches ArrayList.get
		// and throws IndexOutOfBoundsException.
		return items.size() <= position ? null : items.get(position);
	}

	public void setItems(List<MediaItem> items) {
		this.items.clear();

		if (items != null && !items.isEmpty()) {
			this.items.addAll(items);
		}
	}

	@Override
	public void close() {
		closed = true;
	}

	@Override
	public String getKey(int position) {
		MediaItem item = getItem(position);
		return item == null ? "null" : "file_path://" + item.filePath;
	}

	@Override
	public int getCount() {
		return closed ? 0 : items.size();
	}

	@Override
	public String getName(int position) {
		if (closed) {
			return null;
		}

		final MediaItem item = getItem(position);
		return item == null ? "" : FileUtils.sanitizeName(item.displayName);
	}

	@Override
	public String getSubtitle(int position) {
		return null;
	}

	@Override
	public boolean isClosed() {
		return closed;
	}

	@Override
	public Uri getUri(int position) {
		if (closed) {
			return null;
		}

		final MediaItem info = getItem(position);
		return info == null ? null : info.uri;
	}

	@Override
	public boolean isSelected(int position) {
		MediaItem item = getItem(position);
		return item != null && item.selected;
	}
}
