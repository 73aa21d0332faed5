/*
 * Receives each paged news result that HomeView.getHotNews requests, stops the pull-to-refresh
 * spinner, and updates the feed's footer and items according to the load state.
 */
package browser.home;

import android.view.View;

import java.util.List;

import home.news.NewsFeedAdapter;
import news.feed.EventSink;

public final class HotNewsLoadCallback implements EventSink.Listener {
    public final HomeView homeView;

    public HotNewsLoadCallback(HomeView homeView) {
        this.homeView = homeView;
    }

    /**
     * Error shows the retry view. End appends the last page if it is not empty and shows the end
     * view. Show appends the page and leaves the footer alone. Footer changes are skipped while
     * the adapter has no bound footer holder.
     */
    @Override
    public final void onStateChanged(List list, EventSink.LoadState state) {
        HomeView view = homeView;
        // Cleared before the state is checked, so every result ends the spinner.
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
            view.adapter.addItems(list);
        }
    }
}
