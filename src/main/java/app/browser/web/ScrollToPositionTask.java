/*
 * Runnable that jumps the download list straight to a position. It then posts a follow-up task
 * with the same fragment and position.
 */
package app.browser.web;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls the download list to a position.
 */
public final class ScrollToPositionTask implements Runnable {
    public final DownloadListFragment fragment;
    public final int position;

    public ScrollToPositionTask(DownloadListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        DownloadListFragment fragment = this.fragment;
        RecyclerView recyclerView = fragment.recyclerView;
        final int position = this.position;
        // The follow-up is posted to the list, so it runs later on the list's message queue rather
        // than during this call.
        recyclerView.scrollToPosition(position);
        recyclerView.post(new com.applovin.mediation.nativeAds.adPlacer.b_2(fragment, position, 2));
    }
}
