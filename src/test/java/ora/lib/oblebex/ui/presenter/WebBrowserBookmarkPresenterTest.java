package ora.lib.oblebex.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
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
import java.util.function.BooleanSupplier;

import app.browser.core.WebUrlDeleter;
import app.browser.model.Photo;
import app.mvp.PhotoListView;
import app.mvp.SettingsView;
import browser.web.file.ora.R;
import ora.lib.oblebex.ui.activity.WebBrowserBookmarkActivity;
import testsupport.MainThread;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WebBrowserBookmarkPresenterTest {

    @Test
    public void aBookmarkedPageIsListedOnceAndARemovalCanBeUndoneUntilItIsDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Before any bookmark the screen says there is none.
        WebBrowserBookmarkActivity empty = Robolectric.buildActivity(WebBrowserBookmarkActivity.class).setup().get();
        await(() -> empty.emptyView.isShown(), Duration.ZERO);
        assertEquals(context.getString(R.string.text_no_bookmarks), ((TextView) empty.emptyView).getText().toString());
        WebBrowserTabPresenter tab = new WebBrowserTabPresenter();
        tab.attachView(new TabView());
        // The browser menu's bookmark button: title first, then url.
        WebUrlDeleter store = WebUrlDeleter.getInstance(context);
        tab.onRename("Example Domain", "https://example.com/");
        await(() -> store.database.findByUrl("https://example.com/") != null, Duration.ofSeconds(1));
        tab.onRename("News", "https://news.example.org/");
        await(() -> store.database.findByUrl("https://news.example.org/") != null, Duration.ofSeconds(1));
        // Bookmarked again: it stays one bookmark under its first title.
        tab.onRename("News again", "https://news.example.org/");

        BookmarksView view = new BookmarksView();
        WebBrowserBookmarkPresenter bookmarks = new WebBrowserBookmarkPresenter();
        bookmarks.attachView(view);
        bookmarks.start();
        await(() -> view.shown != null, Duration.ZERO);
        assertEquals(List.of("News", "Example Domain"), titles(view.shown));

        Photo news = view.shown.get(0);
        view.shown = null;
        bookmarks.onPhotoDeselected(news);
        await(() -> view.shown != null && view.clicked != null, Duration.ZERO);
        assertEquals(List.of("Example Domain"), titles(view.shown));
        assertEquals(news, view.clicked);
        // Undo within the snackbar's time brings it back.
        view.shown = null;
        bookmarks.clearSelection();
        await(() -> view.shown != null, Duration.ZERO);
        assertEquals(List.of("News", "Example Domain"), titles(view.shown));

        bookmarks.onPhotoDeselected(news);
        await(() -> store.pendingIds.contains(news.id), Duration.ofSeconds(5));
        assertNull(store.database.findByUrl("https://news.example.org/"));
        assertEquals("Example Domain", store.database.findByUrl("https://example.com/").title);
        tab.detachView();
    }

    /** Runs the main looper until the pool's work has shown the expected outcome, then moves the clock on. */
    static void await(BooleanSupplier done, Duration then) throws InterruptedException {
        MainThread.await(done);
        shadowOf(Looper.getMainLooper()).idleFor(then);
    }

    private static List<String> titles(List<Photo> photos) {
        List<String> titles = new ArrayList<>();
        for (Photo photo : photos) {
            titles.add(photo.title);
        }
        return titles;
    }

    static final class TabView implements SettingsView {
        @Override public void onReset() { }
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void setTheme(int theme) { }
        @Override public void setLanguage(int language) { }
        @Override public void showDialog() { }
        @Override public void hideDialog() { }
    }

    private static final class BookmarksView implements PhotoListView {
        List<Photo> shown;
        Photo clicked;

        @Override public void showEmpty() { }
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void onPhotoClicked(Photo p) { clicked = p; }
        @Override public void showPhotos(List<Photo> photos) { shown = photos; }
    }
}
