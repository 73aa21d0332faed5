/*
 * A listener that the news fragment installs as its adapter's header; it keeps that fragment and
 * its inflated root view.
 */
package news;

import android.view.View;

import home.news.NewsListAdapter;

public final class NewsRetryCallback implements NewsListAdapter.NewsListActionListener {

    public final NewsShowFragment fragment;
    public final View rootView;

    public NewsRetryCallback(NewsShowFragment newsShowFragment, View view) {
        this.fragment = newsShowFragment;
        this.rootView = view;
    }

}
