package home.refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import browser.home.HomeView;
import browser.home.HotNewsRefreshCallback;

/**
 * Pull-to-refresh of the home feed: the news is loaded again and replaces the list; the callback
 * stops the refresh indicator.
 */
public final class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeView homeView;

    public HomeRefreshListener(HomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onRefresh() {
        homeView.hotNewsLoader.refresh(new HotNewsRefreshCallback(homeView));
    }
}
