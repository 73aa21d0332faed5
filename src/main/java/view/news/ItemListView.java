/*
 * View contract for a news list that shows or appends NewsItem lists, an empty state, and load and
 * save completion.
 */
package view.news;

import android.content.Context;

import java.util.List;

import newsfeed.NewsItem;

import mvpview.BaseView;

public interface ItemListView extends BaseView {
    void appendItems(List<NewsItem> items);

    Context getContext();

    void hideProgress();

    void onLoadComplete();

    void onSaveComplete();

    void showItems(List<NewsItem> items);

    void showNothing();

    void dismissLoading();
}
