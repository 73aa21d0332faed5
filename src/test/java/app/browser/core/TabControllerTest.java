package app.browser.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import app.browser.dao.BrowserDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.browser.model.MediaFile;

import testsupport.TabStore;

@RunWith(RobolectricTestRunner.class)
public class TabControllerTest {

    @Test
    public void aLinkOpenedInANewTabAndClosedReturnsToItsOpenerAndLeavesTheStoreAfterTheUndoTime() {
        Context context = RuntimeEnvironment.getApplication();
        TabStore.empty(context);
        TabController tabs = new TabController(context);
        tabs.loadTabs();
        MediaFile page = tabs.addTab("https://example.com/", false);
        MediaFile other = tabs.addTab("https://other.example.net/", false);
        // A link on the first page opened in a new tab.
        MediaFile opened = tabs.createTab(page.id, "https://news.example.org/a", false, false);
        assertEquals(opened.id, tabs.getCurrentTabId());
        assertEquals(List.of(page.id, other.id, opened.id), ids(tabs.getTabs(false)));

        tabs.closeTab(opened.id, true);

        // Back to the page that opened it, not to the neighbour; the row waits for the undo time.
        assertEquals(page.id, tabs.getCurrentTabId());
        assertEquals(List.of(page.id, other.id), ids(tabs.getTabs(false)));
        assertEquals(2, tabs.getTabCount(false));
        assertEquals("https://news.example.org/a", url(context, opened.id));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(url(context, opened.id));

        // The next start restores the two tabs and the current one.
        TabController restarted = new TabController(context);
        restarted.loadTabs();
        assertEquals(List.of(page.id, other.id), ids(restarted.getTabs(false)));
        assertEquals(page.id, restarted.currentTab.id);
        assertEquals("https://example.com/", restarted.currentTab.url);
    }

    private static List<Long> ids(List<MediaFile> tabs) {
        List<Long> ids = new ArrayList<>();
        for (MediaFile tab : tabs) {
            ids.add(tab.id);
        }
        return ids;
    }

    private static String url(Context context, long tabId) {
        try (Cursor cursor = BrowserDbHelper.getInstance(context).getReadableDatabase().query("tab",
                new String[]{"url"}, "_id = ?", new String[]{String.valueOf(tabId)}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
