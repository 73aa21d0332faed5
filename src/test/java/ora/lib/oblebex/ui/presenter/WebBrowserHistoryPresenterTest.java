package ora.lib.oblebex.ui.presenter;

import static ora.lib.oblebex.ui.presenter.WebBrowserBookmarkPresenterTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.browser.core.BrowsingHistoryController;
import app.browser.core.TabController;
import app.browser.model.Clip;
import app.core3.ThreadPools;
import app.mvp.CameraView;
import browser.web.file.ora.R;
import ora.lib.oblebex.ui.activity.WebBrowserHistoryActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WebBrowserHistoryPresenterTest {

    @Test
    public void visitedPagesAreRecordedOnceEachNewestFirstSearchableAndCleared() throws Exception {
        // The history database outlives a test: start from an empty one.
        history().delete("browser_history", null, null);
        WebBrowserHistoryActivity empty = Robolectric.buildActivity(WebBrowserHistoryActivity.class).setup().get();
        await(() -> empty.emptyView.isShown(), Duration.ZERO);
        assertEquals(empty.getString(R.string.text_no_history), ((TextView) empty.emptyView).getText().toString());
        WebBrowserTabPresenter tab = new WebBrowserTabPresenter();
        tab.attachView(new WebBrowserBookmarkPresenterTest.TabView());
        // What a tab reports when a page's title arrives.
        // Pages of an incognito tab leave no history.
        TabController tabs = TabController.getInstance(RuntimeEnvironment.getApplication());
        tabs.inIncognitoMode = true;
        tab.onReplace("https://secret.example.net/", "Secret");
        // The pool's task reads the mode when it runs: the mode stays incognito until the pool is idle.
        await(() -> ThreadPools.highPriorityPool.getQueue().isEmpty() && ThreadPools.highPriorityPool.getActiveCount() == 0,
                Duration.ofSeconds(1));
        tabs.inIncognitoMode = false;
        tab.onReplace("https://example.com/", "Example Domain");
        await(() -> visits("https://example.com/") == 1, Duration.ofSeconds(1));
        tab.onReplace("https://news.example.org/today", "Today's news");
        await(() -> visits("https://news.example.org/today") == 1, Duration.ofSeconds(1));
        // A page load reports its title twice (title received, history updated), on the pool's threads at once.
        for (int i = 0; i < 10; i++) {
            tab.onReplace("https://example.com/p" + i, "Page " + i);
            tab.onReplace("https://example.com/p" + i, "Page " + i);
        }
        await(() -> ThreadPools.highPriorityPool.getQueue().isEmpty() && ThreadPools.highPriorityPool.getActiveCount() == 0,
                Duration.ofSeconds(1));
        for (int i = 0; i < 10; i++) {
            assertEquals("https://example.com/p" + i, 1, visits("https://example.com/p" + i));
        }
        history().delete("browser_history", "url LIKE ?", new String[]{"https://example.com/p%"});
        long firstVisit = lastVisit("https://example.com/");
        tab.onReplace("https://example.com/", "Example Domain");
        await(() -> lastVisit("https://example.com/") > firstVisit, Duration.ofSeconds(1));
        assertEquals(1, visits("https://example.com/"));

        HistoryView view = new HistoryView();
        WebBrowserHistoryPresenter history = new WebBrowserHistoryPresenter();
        history.attachView(view);
        history.start();
        await(() -> view.shown != null, Duration.ZERO);
        assertEquals(List.of("https://example.com/", "https://news.example.org/today"), urls(view.shown));
        // The list opens with the day the visits fall on.
        assertTrue(view.shown.get(0) instanceof String);

        view.shown = null;
        history.showEmail("news");
        await(() -> view.shown != null, Duration.ZERO);
        assertEquals(List.of("https://news.example.org/today"), urls(view.shown));

        view.shown = null;
        history.showLogin();
        await(() -> view.shown != null, Duration.ZERO);
        assertEquals(List.of(), view.shown);
        tab.detachView();
    }

    private static int visits(String url) {
        try (Cursor cursor = history().query("browser_history", null, "url = ?", new String[]{url}, null, null, null)) {
            return cursor.getCount();
        }
    }

    private static long lastVisit(String url) {
        try (Cursor cursor = history().query("browser_history", new String[]{"last_visit_time_utc"}, "url = ?",
                new String[]{url}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    private static SQLiteDatabase history() {
        return BrowsingHistoryController.getInstance(RuntimeEnvironment.getApplication()).historyDao.dbHelper.getReadableDatabase();
    }

    private static List<String> urls(List<Object> items) {
        List<String> urls = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof Clip) {
                urls.add(((Clip) item).url);
            }
        }
        return urls;
    }

    private static final class HistoryView implements CameraView {
        List<Object> shown;

        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void showCaptures(List<Object> files) { shown = files; }
        @Override public void onCaptureStart() { }
    }
}
