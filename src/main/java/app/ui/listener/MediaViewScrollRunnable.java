package app.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

import ora.browser.filebrowser.ui.activity.MediaViewActivity;

public final class MediaViewScrollRunnable implements Runnable {
    public final MediaViewActivity.ScrollRestorer scrollHolder;
    public final int position;

    public MediaViewScrollRunnable(MediaViewActivity.ScrollRestorer scrollHolder, int position) {
        this.scrollHolder = scrollHolder;
        this.position = position;
    }

    @Override
    public final void run() {
        MediaViewActivity.ScrollRestorer scrollHolder2 = this.scrollHolder;
        RecyclerView.LayoutManager layoutManager = scrollHolder2.outer.recyclerView.getLayoutManager();
        // The list may have no layout manager when this runs; then the move to position is
        // skipped.
        if (layoutManager != null) {
            layoutManager.scrollToPosition(this.position);
        }
    }
}
