package ora.lib.oblebex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.browser.core.TabController;
import app.browser.dao.BrowserDbHelper;
import app.browser.web.BrowserFragment;
import browser.web.file.ora.R;
import common.AppConfig;
import okhttp3.OkHttpClient;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

import testsupport.FileServer;
import testsupport.MainThread;
import testsupport.TabStore;

/**
 * Typing an address: the home page's search bar opens the address screen, whose Go hands the address back to the
 * browser, which opens it in a new current tab. Its lists: the searches made before and the visited pages for an
 * empty input (Clear empties the searches), the search engine's completions while typing.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserEditUrlActivityTest {

    @Test
    public void aTypedAddressOpensInANewCurrentTab() throws Exception {
        TabStore.empty(RuntimeEnvironment.getApplication());
        BrowserMainActivity browser = Robolectric.buildActivity(BrowserMainActivity.class).setup().get();
        // The home page comes with the first tab, which the presenter opens off the main thread.
        MainThread.await(() -> browser.findViewById(R.id.v_swipe_refresh) != null
                && browser.findViewById(R.id.v_swipe_refresh).findViewById(R.id.v_search) != null);

        browser.findViewById(R.id.v_swipe_refresh).findViewById(R.id.v_search).performClick();
        Intent request = shadowOf(browser).getNextStartedActivity();
        assertEquals(WebBrowserEditUrlActivity.class.getName(), request.getComponent().getClassName());

        WebBrowserEditUrlActivity edit = Robolectric.buildActivity(WebBrowserEditUrlActivity.class, request).setup().get();
        edit.urlInput.setText("example.com/page");
        edit.urlInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        MainThread.await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        shadowOf(browser).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        TabController tabs = TabController.getInstance(browser);
        // The tab is added off the main thread, which then shows it.
        MainThread.await(() -> tabs.currentTab != null && "http://example.com/page".equals(tabs.currentTab.url)
                && browser.getSupportFragmentManager()
                .findFragmentByTag(BrowserMainActivity.buildTabTag(tabs.getCurrentTabId())) != null);
        BrowserFragment tab = (BrowserFragment) browser.getSupportFragmentManager()
                .findFragmentByTag(BrowserMainActivity.buildTabTag(tabs.getCurrentTabId()));
        MainThread.await(() -> "http://example.com/page".equals(shadowOf(tab.webView).getLastLoadedUrl()));
    }

    @Test
    public void emptyInputShowsSearchesAndVisitedPagesClearEmptiesSearchesAndTypingShowsCompletions() throws Exception {
        SQLiteDatabase db = BrowserDbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.delete("search_history", null, null);
        db.delete("browser_history", null, null);
        db.insert("search_history", null, row("content", "orchids", "time", 1L));
        db.insert("browser_history", null, row("url", "http://example.com/games", "title", "Games", "last_visit_time_utc", 2L));
        // The search engine's completion service, answered by a local server.
        byte[] completions = "[\"mea\",[\"meal plan\",\"meaning\"]]".getBytes(StandardCharsets.UTF_8);
        Field client = AppConfig.class.getDeclaredField("httpClient");
        client.setAccessible(true);
        try (FileServer server = new FileServer(completions, "application/json")) {
            client.set(null, new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                    chain.request().newBuilder().url(server.url("/complete")).build())).build());
            WebBrowserEditUrlActivity edit = Robolectric.buildActivity(WebBrowserEditUrlActivity.class).setup().get();
            // Empty input: the searches made before in the tag row, the visited pages below it.
            MainThread.awaitLaidOut(() -> edit.historyAdapter.tags != null && edit.historyAdapter.historyItems != null);
            assertEquals(List.of("orchids"), edit.historyAdapter.tags);
            assertEquals("Games", edit.historyAdapter.historyItems.get(0).title);
            assertEquals(View.VISIBLE, edit.historyList.getVisibility());

            assertNull("the tag row holds a visited page's views", edit.historyList.getChildAt(0).findViewById(R.id.btn_fill));
            // Clear in the tag row asks first, then empties the search history and the row.
            edit.historyList.getChildAt(0).findViewById(R.id.tv_clear_all).performClick();
            DialogFragment[] confirm = new DialogFragment[1];
            MainThread.awaitLaidOut(() -> (confirm[0] = (DialogFragment) edit.getSupportFragmentManager()
                    .findFragmentByTag("ClearSearchHistoryConfirmDialogFragment")) != null);
            confirm[0].getDialog().findViewById(R.id.btn_positive).performClick();
            MainThread.awaitLaidOut(() -> edit.historyAdapter.tags == null);
            assertEquals(0, DatabaseUtils.queryNumEntries(db, "search_history"));

            edit.urlInput.setText("mea");
            MainThread.awaitLaidOut(() -> edit.associateAdapter.items.size() == 3);
            assertEquals(View.VISIBLE, edit.associateList.getVisibility());
            assertEquals(List.of("mea", "meal plan", "meaning"), edit.associateAdapter.items);
        } finally {
            // Later tests build the app's own client.
            client.set(null, null);
            // The browser's database is the process's one: leave it as the other tests expect it.
            db.delete("browser_history", "url = ?", new String[]{"http://example.com/games"});
        }
    }

    private static ContentValues row(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return values;
    }
}
