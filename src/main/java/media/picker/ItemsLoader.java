/*
 * A floating window view that answers any play request by wrapping its fixed item list in a fresh
 * ItemCursor and starting playback with its load type; the request itself is not read.
 */
package media.picker;

import android.app.Application;

import app.player.floating.FloatingWindowView;

import playback.PlayRequest;

import java.util.List;

public final class ItemsLoader extends FloatingWindowView {
	public final List<MediaItem> items;
	public final int loadType;

	public ItemsLoader(Application application, List items, int loadType) {
		super(application);

		this.loadType = loadType;
		this.items = items;
	}

	@Override
	public boolean loadPlayRequest(PlayRequest request) {
		final ItemCursor cursor = new ItemCursor();
		cursor.setItems(items);

		return startPlayback(cursor, null, loadType, true);
	}
}
