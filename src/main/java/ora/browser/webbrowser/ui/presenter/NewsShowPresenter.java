package ora.browser.webbrowser.ui.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;

import app.base.presenter.BasePresenter;
import app.core3.Logger2;
import app.player2.CallbackDispatcher;
import news.feed.EventSink;
import news.feed.NewsPageCallback;
import view.news.ItemListView;
import view.news.NewsShowView;

/**
 * News list of one category, loaded page by page from the news feed server. Pages arrive through
 * CallbackDispatcher.onPageLoaded, which posts a PageLoadTask to handler.
 */
public class NewsShowPresenter extends BasePresenter<ItemListView> implements NewsShowView {
    public static final Logger2 LOG = Logger2.getLogger(NewsShowPresenter.class);

    /** Show: a page is shown and the next may load; End: the feed has no more pages. */
    public enum State { Loading, Show, Error, End }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public State state = State.Show;
    public String category;
    /** The next page's cursor: 0 is the first page, -1 means no more pages. */
    public long cursor;

    @Override
    public State getNewsListener() {
        return state;
    }

    /** Loads the next page of the category; another category starts again from its first page. */
    @Override
    public void showNews(String category) {
        ItemListView view = this.view;
        if (view == null || state == State.Loading) {
            return;
        }
        if (!TextUtils.equals(category, this.category)) {
            this.category = category;
            cursor = 0L;
        }
        if (cursor == -1L) {
            state = State.End;
            view.onLoadComplete();
            view.dismissLoading();
            return;
        }
        state = State.Loading;
        view.showNothing();
        EventSink feed = EventSink.getInstance(view.getContext());
        feed.httpClient.newCall(feed.newRequest("list", category, cursor))
                .enqueue(new NewsPageCallback(new CallbackDispatcher(this), cursor, new ArrayList()));
    }

    @Override
    public void showError(String message) {
        LOG.error(message, null);
        state = State.Error;
        if (view != null) {
            view.onLoadComplete();
            view.onSaveComplete();
        }
    }

    @Override
    public void showWarning(String message) {
        LOG.warn(message);
    }
}
