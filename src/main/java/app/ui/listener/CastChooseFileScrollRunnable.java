/*
 * Deferred scroll for the cast file chooser: when run, it jumps the activity's list to the stored
 * position. If the RecyclerView has no layout manager yet, nothing happens, and the position is
 * not kept for later.
 */
package app.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

import ora.browser.filebrowser.ui.activity.CastChooseFileActivity;

public final class CastChooseFileScrollRunnable implements Runnable {
    public final int position;
    public final CastChooseFileActivity scrollHolder;

    public CastChooseFileScrollRunnable(CastChooseFileActivity scrollHolder, int position) {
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
