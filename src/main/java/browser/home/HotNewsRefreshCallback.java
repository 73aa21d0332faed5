/*
 * Handles the result of hotNewsLoader.refresh, which HomeView starts on a "refresh_hot_news"
 * message. It stops the spinner and, in the Show state, swaps the feed's items for the new list.
 * Error and End update the footer the same way HotNewsLoadCallback does.
 */
package browser.home;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import home.news.NewsFeedAdapter;
import news.feed.EventSink;

public final class HotNewsRefreshCallback implements EventSink.Listener {
    public final HomeView homeView;

    public HotNewsRefreshCallback(HomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public final void onStateChanged(List list, EventSink.LoadState state) {
        HomeView view = homeView;
        view.refreshLayout.setRefreshing(false);
        if (state == EventSink.LoadState.Error) {
            NewsFeedAdapter adapter = view.adapter;
            NewsFeedAdapter.LoadMoreViewHolder loadMoreHolder = adapter.loadMoreHolder;
            if (loadMoreHolder != null) {
                loadMoreHolder.retryView.setVisibility(View.VISIBLE);
                adapter.loadMoreHolder.endView.setVisibility(View.GONE);
                adapter.loadMoreHolder.progressBar.setVisibility(View.GONE);
            }
        } else if (state == EventSink.LoadState.End) {
            if (list != null && !list.isEmpty()) {
                view.adapter.addItems(list);
            }
            NewsFeedAdapter adapter = view.adapter;
            NewsFeedAdapter.LoadMoreViewHolder loadMoreHolder = adapter.loadMoreHolder;
            if (loadMoreHolder != null) {
                loadMoreHolder.retryView.setVisibility(View.GONE);
                adapter.loadMoreHolder.endView.setVisibility(View.VISIBLE);
                adapter.loadMoreHolder.progressBar.setVisibility(View.GONE);
            }
        } else if (state == EventSink.LoadState.Show) {
            // Replace the current news list with the refreshed one
            NewsFeedAdapter adapter = view.adapter;
            ArrayList items = adapter.items;
            // The size is read before clearing because it is the count reported as removed; with
            // 20 items, positions 1 through 20 are announced, which leaves position 0 out of the
            // range.
            int size = items.size();
            // Clearing before the notification keeps the adapter's count in step with what
            // RecyclerView is told.
            items.clear();
            adapter.notifyItemRangeRemoved(1, size);
            view.adapter.addItems(list);
        }
    }
}
