/*
 * Relays RecyclerView scroll events to a ListScrollHandler. Each event that ends at the bottom
 * calls onScrolledToBottom, each at the top calls onScrolledToTop, and anywhere in between nothing
 * is called.
 */
package app.browser.web;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollPositionListener extends RecyclerView.OnScrollListener {
    /**
     * Stored as ScrollCallback but cast back to ListScrollHandler on use; the constructor only
     * accepts a ListScrollHandler, so the cast holds.
     */
    public final WebVideoEvents.ScrollCallback callback;

    public ScrollPositionListener(WebVideoEvents.ListScrollHandler listener) {
        callback = listener;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Bottom is tested first, and the position is computed a second time for the top test.
        if(WebVideoEvents.getScrollPosition(recyclerView) == WebVideoEvents.ScrollPosition.Bottom) {
            ((WebVideoEvents.ListScrollHandler) this.callback).onScrolledToBottom();
        } else if(WebVideoEvents.getScrollPosition(recyclerView) == WebVideoEvents.ScrollPosition.Top) {
            ((WebVideoEvents.ListScrollHandler) this.callback).onScrolledToTop();
        }
    }
}
