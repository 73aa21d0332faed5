/*
 * Shows one category's news in a RecyclerView backed by NewsListAdapter, with pull-to-refresh, a
 * scroll-to-top button and an empty layout. onViewCreated reads the "category" argument and asks
 * NewsShowPresenter to load it. The scroll listener asks again near the end of the list, but only
 * while the presenter reports State.Show. The ItemListView callbacks fill adapter.items and switch
 * the load-more footer between its spinner, end marker and retry row. onCreateView must run first,
 * because every callback uses the views and adapter it creates.
 */
package news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import browser.web.file.ora.R;

import com.applovin.impl.bc_2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import app.guide.ActionClickListener;
import app.ui.handlers.ActionClickListener2;

import home.news.NewsListAdapter;

import newsfeed.NewsItem;

import ora.browser.webbrowser.ui.presenter.NewsShowPresenter;

import view.news.ItemListView;
import view.news.NewsShowView;

import mvp.PresenterBinding;

import baseui.BaseFragment;

@PresenterBinding(NewsShowPresenter.class)
public class NewsShowFragment
        extends BaseFragment<NewsShowView>
        implements ItemListView {

    public RecyclerView newsList;
    public NewsListAdapter adapter;
    public FloatingActionButton scrollToTopButton;
    public SwipeRefreshLayout refreshLayout;
    public ConstraintLayout noNewsLayout;
    public TextView reloadText;
    public TextView noticeText;
    public String category;
    /**
     * Runs on every scroll event. Example: with 30 rows and the last visible row at position 20,
     * 10 rows remain, so another page is requested for the current category.
     */
    public final RecyclerView.OnScrollListener scrollListener =
            new RecyclerView.OnScrollListener() {
                @Override
                public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (linearLayoutManager == null) {
                        return;
                    }
                    // findLastVisibleItemPosition gives -1 when no row is visible, which keeps the
                    // button hidden.
                    int itemCount = linearLayoutManager.findLastVisibleItemPosition();
                    NewsShowFragment newsShowFragment = NewsShowFragment.this;
                    // Load more once the list is close to its end
                    if (newsShowFragment.presenterDelegate.getPresenter().getNewsListener() == NewsShowPresenter.State.Show &&
                            linearLayoutManager.getItemCount() - itemCount <= 10) {
                        newsShowFragment.presenterDelegate.getPresenter().showNews(newsShowFragment.category);
                    }

                    // The button appears once the last visible row is at position 10 or later.
                    if (itemCount >= 10) {
                        scrollToTopButton.show();
                    } else {
                        scrollToTopButton.hide();
                    }
                }
            };

    /**
     * Empties the list and resets the load-more footer to its spinner. The footer holder is
     * checked for null before its views are touched.
     */
    @Override
    public void hideProgress() {
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        NewsListAdapter.NewsListLoadMoreViewHolder loadMoreHolder = adapter.loadMoreHolder;
        if (loadMoreHolder != null) {
            loadMoreHolder.retryView.setVisibility(View.GONE);
            adapter.loadMoreHolder.endView.setVisibility(View.GONE);
            adapter.loadMoreHolder.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void appendItems(List<NewsItem> list) {
        // A null or empty page goes to dismissLoading, which chooses between the list and the
        // empty layout.
        if (list == null || list.isEmpty()) {
            dismissLoading();
        } else {
            newsList.setVisibility(View.VISIBLE);
            noNewsLayout.setVisibility(View.GONE);
            // Existing items are cleared first, so this replaces the list rather than extending
            // it. start then becomes 1, one past the empty count, so 5 new items announce
            // positions 1 to 5.
            adapter.items.clear();
            adapter.notifyDataSetChanged();
            ArrayList items = adapter.items;
            int start = items.size() + 1;
            items.addAll(list);
            adapter.notifyItemRangeInserted(start, list.size());
        }
    }

    @Override
    public void showItems(List<NewsItem> list) {
        if (list != null && !list.isEmpty()) {
            newsList.setVisibility(View.VISIBLE);
            noNewsLayout.setVisibility(View.GONE);
            ArrayList items = adapter.items;
            // Appends after the existing items: with 20 items and 10 new ones, start is 21 and 10
            // insertions are announced. A null or empty list changes nothing here.
            int start = items.size() + 1;
            items.addAll(list);
            adapter.notifyItemRangeInserted(start, list.size());
        }
    }

    @Override
    public void showNothing() {
        // Only puts the footer back to its spinner; the items and the two layouts are left as they
        // are.
        NewsListAdapter.NewsListLoadMoreViewHolder loadMoreHolder = adapter.loadMoreHolder;
        if (loadMoreHolder != null) {
            loadMoreHolder.retryView.setVisibility(View.GONE);
            adapter.loadMoreHolder.endView.setVisibility(View.GONE);
            adapter.loadMoreHolder.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissLoading() {
        // More than one adapter row counts as having news. A count of 1 shows the empty layout
        // with the no-news notice, and the footer switches to its end marker.
        boolean hasNews = adapter.getItemCount() > 1;
        noticeText.setText(R.string.no_news);
        newsList.setVisibility(hasNews ? View.VISIBLE : View.GONE);
        noNewsLayout.setVisibility(hasNews ? View.GONE : View.VISIBLE);
        NewsListAdapter.NewsListLoadMoreViewHolder loadMoreHolder = adapter.loadMoreHolder;
        if (loadMoreHolder != null) {
            loadMoreHolder.retryView.setVisibility(View.GONE);
            adapter.loadMoreHolder.endView.setVisibility(View.VISIBLE);
            adapter.loadMoreHolder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadComplete() {
        // Stops the pull-to-refresh spinner once loading finishes.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSaveComplete() {
        // Makes the same list-or-empty choice as dismissLoading, but the notice is the network
        // text and the footer shows its retry row instead of the end marker.
        boolean hasNews = adapter.getItemCount() > 1;
        noticeText.setText(R.string.text_network_not_access);
        newsList.setVisibility(hasNews ? View.VISIBLE : View.GONE);
        noNewsLayout.setVisibility(hasNews ? View.GONE : View.VISIBLE);
        NewsListAdapter.NewsListLoadMoreViewHolder loadMoreHolder = adapter.loadMoreHolder;
        if (loadMoreHolder != null) {
            loadMoreHolder.retryView.setVisibility(View.VISIBLE);
            adapter.loadMoreHolder.endView.setVisibility(View.GONE);
            adapter.loadMoreHolder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_show, container, false);
        newsList = view.findViewById(R.id.v_recyclerview);
        scrollToTopButton = view.findViewById(R.id.btn_scroll_to_top);
        refreshLayout = view.findViewById(R.id.v_swipe_refresh);
        noNewsLayout = view.findViewById(R.id.v_no_news);
        reloadText = view.findViewById(R.id.tv_reload);
        noticeText = view.findViewById(R.id.tv_notice);
        adapter = new NewsListAdapter();
        // The header callback gets the inflated root view as well as this fragment.
        adapter.header = new NewsRetryCallback(this, view);
        newsList.setAdapter(adapter);
        newsList.setLayoutManager(new LinearLayoutManager(view.getContext(),
                                                          LinearLayoutManager.VERTICAL,
                                                          false));
        newsList.addOnScrollListener(scrollListener);
        reloadText.setOnClickListener(new ActionClickListener(this, 2));
        refreshLayout.setOnRefreshListener(new bc_2(this, 6));
        scrollToTopButton.setOnClickListener(new ActionClickListener2(this, 2));
        // Hidden until the scroll listener sees position 10 as the last visible row.
        scrollToTopButton.hide();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments, or with an empty category, no load is requested and the list stays
        // empty.
        if (arguments == null) {
            return;
        }

        String category = arguments.getString("category");
        this.category = category;

        if (TextUtils.isEmpty(category)) {
            return;
        }

        presenterDelegate.getPresenter().showNews(this.category);
    }
}
