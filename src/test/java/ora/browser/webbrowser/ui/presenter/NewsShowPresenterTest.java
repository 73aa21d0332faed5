package ora.browser.webbrowser.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.MainThread.await;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import news.feed.EventSink;
import newsfeed.NewsItem;
import standin.NewsFeedServer;
import view.news.ItemListView;

@RunWith(RobolectricTestRunner.class)
public class NewsShowPresenterTest {

    @Test
    public void aCategoryLoadsPageByPageFromTheFeedUntilItEnds() throws Exception {
        NewsFeedServer feed = new NewsFeedServer();
        for (int i = 1; i <= 25; i++) {
            feed.publish("tech", "Tech", "Chip news " + i, "https://tech.example.com/" + i, null, "Tech Daily", "2026-12-15");
        }
        feed.publish("sports", "Sports", "Match report", "https://sports.example.com/1", null, "Sports Daily", "2026-12-15");
        feed.start(RuntimeEnvironment.getApplication());
        // The feed client reads the server setting from the application it was built with; each
        // test has its own application.
        EventSink.instance = null;
        try {
            NewsView view = new NewsView();
            NewsShowPresenter presenter = new NewsShowPresenter();
            presenter.attachView(view);

            presenter.showNews("tech");
            await(() -> view.list.size() == 20);
            assertEquals(NewsShowPresenter.State.Show, presenter.state);
            assertEquals("Chip news 1", view.list.get(0).title);
            assertEquals("https://tech.example.com/20", view.list.get(19).url);

            presenter.showNews("tech");
            await(() -> view.list.size() == 25);
            assertEquals(NewsShowPresenter.State.End, presenter.state);
            assertEquals("Chip news 25", view.list.get(24).title);
            assertTrue(view.ended);

            // Another category starts from its first page.
            presenter.showNews("sports");
            await(() -> view.list.size() == 1);
            assertEquals("Match report", view.list.get(0).title);
        } finally {
            feed.stop();
        }
    }

    /** The news list: the first page replaces what it shows, later pages are added below. */
    private static final class NewsView implements ItemListView {
        final List<NewsItem> list = new ArrayList<>();
        boolean ended;

        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void appendItems(List<NewsItem> items) { list.clear(); list.addAll(items); }
        @Override public void showItems(List<NewsItem> items) { list.addAll(items); }
        @Override public void hideProgress() { }
        @Override public void onLoadComplete() { }
        @Override public void onSaveComplete() { }
        @Override public void showNothing() { }
        @Override public void dismissLoading() { ended = true; }
    }
}
