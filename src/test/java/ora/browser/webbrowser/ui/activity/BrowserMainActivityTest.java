package ora.browser.webbrowser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.browser.web.BrowserFragment;
import app.model3.HashedKey;
import browser.web.file.ora.R;
import shortcut.ShortcutStore;

import testsupport.FileServer;
import testsupport.MainThread;
import testsupport.TabStore;

/**
 * The browser main screen: with no tab open its home page shows the site shortcuts of the shortcut store.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserMainActivityTest {

    @Before
    public void freshInstall() {
        // The tab store and its controller are process singletons: drop tabs that an earlier test opened.
        TabStore.empty(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theHomePageShowsTheStoredShortcuts() throws Exception {
        // The shortcuts the store holds: the seven seeded ones on a fresh install (ShortcutStoreTest, in the same
        // process, may have reordered them).
        List<String> shortcuts = new ArrayList<>();
        for (Object key : ShortcutStore.getInstance(RuntimeEnvironment.getApplication()).loadShortcuts()) {
            shortcuts.add(((HashedKey) key).packageName);
        }
        assertFalse("no shortcuts stored", shortcuts.isEmpty());

        BrowserMainActivity activity = Robolectric.buildActivity(BrowserMainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            collectTexts(root, texts);
            if (texts.containsAll(shortcuts)) {
                break;
            }
            Thread.sleep(50);
        }
        assertTrue("home shows " + texts + ", not the shortcuts " + shortcuts, texts.containsAll(shortcuts));
    }

    @Test
    public void theFirstBackPressOnAFreshScreenAsksBeforeLeaving() throws Exception {
        BrowserMainActivity activity = Robolectric.buildActivity(BrowserMainActivity.class).setup().get();
        // The first tab's page is made on the tab store's thread.
        MainThread.await(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(BrowserMainActivity.buildTabTag(activity.currentTabId)) != null);
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh install has cleaned no junk: the exit reminder suggests it.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("ExitReminderDialogFragment") != null);
    }

    @Test
    public void theMenusSettingsShowTheMeSheetWhoseUnitRowAsksForTheUnit() throws Exception {
        BrowserMainActivity activity = Robolectric.buildActivity(BrowserMainActivity.class).setup().get();
        MainThread.await(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(BrowserMainActivity.buildTabTag(activity.currentTabId)) != null);
        BrowserFragment tab = (BrowserFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BrowserMainActivity.buildTabTag(activity.currentTabId));
        tab.locationBar.menuButton.performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<View> rows = new ArrayList<>();
        menu.findViewsWithText((ArrayList<View>) rows, activity.getString(R.string.settings), View.FIND_VIEWS_WITH_TEXT);
        ((View) rows.get(0).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment me = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MeDialogFragment");
        assertTrue("the settings item showed no Me sheet", me != null);
        me.requireView().findViewById(R.id.v_temperature).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment units = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TemperatureUnitDialogFragment");
        ListView choices = findList(units.requireDialog().getWindow().getDecorView());
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.getSharedPreferences("main", 0).getInt("temperature_unit", 0));
    }

    @Test
    public void aFinishedPageGetsTheVideoDetectionScript() throws Exception {
        BrowserMainActivity activity = Robolectric.buildActivity(BrowserMainActivity.class).setup().get();
        MainThread.await(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(BrowserMainActivity.buildTabTag(activity.currentTabId)) != null);
        WebView page = ((BrowserFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BrowserMainActivity.buildTabTag(activity.currentTabId))).webView;
        try (FileServer server = new FileServer("<video src=\"clip.mp4\"></video>".getBytes(), "text/html")) {
            String url = server.url("/videos.html");
            page.loadUrl(url);
            shadowOf(page).getWebViewClient().onPageFinished(page, url);
            // The script reports to the bridge the tab registered, and takes the playlists the app finds.
            MainThread.await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("ThVideoDownloadJs")
                    && shadowOf(page).getLastEvaluatedJavascript().contains("onVideoListFetched")
                    && shadowOf(page).getLastEvaluatedJavascript().contains("window.onM3U8Fetched"));
            assertTrue(shadowOf(page).getJavascriptInterface("ThVideoDownloadJs") != null);
        }
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
