/*
 * Applies one finished page load to its EventSink. If a refresh was requested while the page
 * loaded, the page and the waiting listeners are dropped and the refresh starts. Otherwise a
 * success updates the cursor, state, accumulated items and load time and hands the page to each
 * listener, while a failure sets Error and hands them null. Listeners are then cleared, so each
 * registration serves one load.
 */
package news.feed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public final class NewsLoadRunnable implements Runnable {

    public final EventSink owner;

    public final boolean success;

    public final boolean finished;

    public final long timestamp;

    public final List items;

    public NewsLoadRunnable(long timestamp, List items, EventSink owner, boolean success, boolean finished) {
        this.owner = owner;
        this.success = success;
        this.finished = finished;
        this.timestamp = timestamp;
        this.items = items;
    }

    @Override
    public final void run() {
        EventSink owner = this.owner;
        boolean success = this.success;
        boolean finished = this.finished;
        long timestamp = this.timestamp;
        // Cleared on every path, the refresh path included.
        owner.loading = false;
        EventSink.Listener refreshListener = owner.refreshListener;
        if (refreshListener != null) {
            // A refresh came while this page was on its way: the page is dropped, its listeners
            // with it, and the refresh is made now.
            owner.refreshListener = null;
            owner.listeners.clear();
            owner.refresh(refreshListener);
            return;
        }
        List items = this.items;
        if (success) {
            long cursor;
            if (finished) {
                // E.g. a success with timestamp 42 gives cursor 42 and state Show, or cursor -1
                // and state End when finished.
                cursor = -1L;
            } else {
                cursor = timestamp;
            }
            owner.cursor = cursor;
            owner.state = finished ? EventSink.LoadState.End : EventSink.LoadState.Show;
            // allItems keeps every page, while listeners receive only this page.
            owner.allItems.addAll(items);
            owner.lastLoadTime = SystemClock.elapsedRealtime();
            ArrayList<EventSink.Listener> listeners = owner.listeners;
            for (EventSink.Listener listener : listeners) {
                listener.onStateChanged(items, owner.state);
            }
        } else {
            // Cursor and allItems stay as they were, so a later load starts from the same cursor.
            owner.state = EventSink.LoadState.Error;
            ArrayList<EventSink.Listener> listeners = owner.listeners;
            for (EventSink.Listener listener : listeners) {
                listener.onStateChanged(null, owner.state);
            }
        }
        owner.listeners.clear();
    }
}
