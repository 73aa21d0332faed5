package app.player;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * A playlist of the uris a player screen was opened with. The floating window swaps items in
 * place when it is handed a new list.
 */
public final class ListPlayList implements MediaUriProvider {
    public ArrayList<RemoteMediaData> items;
    public boolean closed;

    public ListPlayList(ArrayList<RemoteMediaData> items) {
        this.items = items;
    }

    private RemoteMediaData get(int position) {
        return containsIndex(position) ? items.get(position) : null;
    }

    @Override
    public int getCount() {
        return closed || items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        String key = getKey(position);
        return key == null ? -1 : key.hashCode();
    }

    @Override
    public String getKey(int position) {
        Uri uri = getUri(position);
        return uri == null ? null : uri.toString();
    }

    @Override
    public Uri getUri(int position) {
        RemoteMediaData data = get(position);
        return data == null ? null : data.uri;
    }

    // The title when there is one, else the last part of the uri.
    @Override
    public String getName(int position) {
        RemoteMediaData data = get(position);
        if (data == null) {
            return null;
        }
        if (data.title != null) {
            return data.title;
        }
        return data.uri == null ? null : data.uri.getLastPathSegment();
    }

    @Override
    public String getTitle(int position) {
        RemoteMediaData data = get(position);
        return data == null ? null : data.title;
    }

    @Override
    public String getSubtitle(int position) {
        RemoteMediaData data = get(position);
        return data == null ? null : data.subtitle;
    }

    @Override
    public Bundle getExtras(int position) {
        RemoteMediaData data = get(position);
        return data == null ? null : data.extras;
    }

    @Override
    public boolean isSelected(int position) {
        return false;
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }
}
