package pageload;

import java.util.List;

import newsfeed.NewsItem;
import ora.browser.webbrowser.ui.presenter.NewsShowPresenter;
import view.news.ItemListView;

/**
 * Applies one loaded news page to its NewsShowPresenter on the presenter's handler: the first page
 * replaces the list, later pages are added after it.
 */
public final class PageLoadTask implements Runnable {
    public final long cursor;
    public final List items;
    public final NewsShowPresenter presenter;
    public final boolean success;
    public final boolean finished;

    public PageLoadTask(long cursor, List items, NewsShowPresenter presenter, boolean success, boolean finished) {
        this.cursor = cursor;
        this.items = items;
        this.presenter = presenter;
        this.success = success;
        this.finished = finished;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        NewsShowPresenter presenter = this.presenter;
        ItemListView view = presenter.view;
        if (!success) {
            // The cursor stays, so a retry asks for the same page again.
            presenter.state = NewsShowPresenter.State.Error;
            if (view != null) {
                view.onLoadComplete();
                view.onSaveComplete();
            }
            return;
        }
        boolean firstPage = presenter.cursor == 0L;
        // On success cursor holds the next page's cursor.
        presenter.cursor = finished ? -1L : cursor;
        presenter.state = finished ? NewsShowPresenter.State.End : NewsShowPresenter.State.Show;
        if (view == null) {
            return;
        }
        view.onLoadComplete();
        if (firstPage) {
            view.appendItems((List<NewsItem>) items);
        } else {
            view.showItems((List<NewsItem>) items);
        }
        if (finished) {
            view.dismissLoading();
        }
    }
}
