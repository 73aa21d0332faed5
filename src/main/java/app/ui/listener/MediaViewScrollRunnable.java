/*
 * Deferred scroll for the media view screen. When run, it jumps the list to the stored position
 * without animation, and does nothing if the RecyclerView has no layout manager yet.
 */
package app.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

import ora.browser.filebrowser.ui.activity.MediaViewActivity;

public final class MediaViewScrollRunnable implements Runnable {
    public final MediaViewActivity scrollHolder;
    public final int position;

    public MediaViewScrollRunnable(MediaViewActivity scrollHolder, int position) {
        this.scrollHolder = scrollHolder;
        this.position = position;
    }

    @Override
    public final void run() {
        RecyclerView.LayoutManager layoutManager = this.scrollHolder.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(this.position);
        }
    }
}
