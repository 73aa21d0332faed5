package ora.browser.webbrowser.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.browser.web.BrowserFragment;
import app.main.listener.IgnoreBatteryOptimizationDialogFragment;
import app.main.listener.SamsungNeverSleepDialogFragment;
import app.settings2.AssetReader;
import app.model3.HashedKey;
import browser.web.file.ora.R;
import shortcut.ShortcutStore;
import standin.JsConfigServer;

import app.browser.core.DownloadHelper;
import app.browser.core.TabController;
import app.download4.DownloadTaskProgressEvents;
import download.DownloadTaskController;

import testsupport.FileServer;
import testsupport.MainThread;
import testsupport.TabStore;

/**
 * The browser main screen: with no tab open its home page shows the site shortcuts of the shortcut store; a file link
 * in a page asks to download the file by its name, and Download fetches it.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserMainActivityTest {

    @Before
    public void freshInstall() {
        // The tab store and its controller are process singletons: drop tabs that an earlier test opened.
        TabStore.empty(RuntimeEnvironment.getApplication());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theHomePageShowsTheStoredShortcuts() throws Exception {
        // The shortcuts the store holds: the seven seeded ones on a fresh install (ShortcutStoreTest, in the same
        // process, may have reordered them).
        List<String> shortcuts = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (Object key : ShortcutStore.getInstance(RuntimeEnvironment.getApplication()).loadShortcuts()) {
            shortcuts.add(((HashedKey) key).packageName);
            urls.add(((HashedKey) key).name);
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
        // Its tiles and bottom tabs say what they open.
        List<String> words = new ArrayList<>();
        for (int word : new int[]{R.string.news, R.string.speed_test, R.string.clean, R.string.bookmarks,
                R.string.web, R.string.files, R.string.tools, R.string.cast}) {
            words.add(activity.getString(word));
        }
        assertTrue("home shows " + texts, texts.containsAll(words));
        // Its icon buttons show a picture.
        for (int id : new int[]{R.id.iv_premium, R.id.iv_search_scan, R.id.iv_more, R.id.iv_weather_icon}) {
            // The scan icon is the list head's (the sticky search bar's copy stays hidden until the list scrolls).
            ImageView icon = (id == R.id.iv_search_scan ? root.findViewById(R.id.v_swipe_refresh) : root).findViewById(id);
            assertTrue(activity.getResources().getResourceEntryName(id) + " shows nothing",
                    icon.getDrawable() != null && icon.getWidth() > 0 && icon.isShown());
        }
        // They are on the pager of the list's head row, which holds no news row's views.
        assertNull(((View) root.findViewById(R.id.viewpage).getParent()).findViewById(R.id.v_progressbar));

        // A tapped shortcut opens its site in the tab, not the address screen.
        ArrayList<View> titles = new ArrayList<>();
        root.findViewsWithText(titles, shortcuts.get(0), View.FIND_VIEWS_WITH_TEXT);
        View tile = titles.get(0);
        while (!tile.hasOnClickListeners()) {
            tile = (View) tile.getParent();
        }
        // The last tile, Add, is the size of the others.
        ViewGroup grid = (ViewGroup) tile.getParent();
        assertEquals(tile.findViewById(R.id.iv_icon).getHeight(),
                grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_icon).getHeight());
        tile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BrowserFragment tab = (BrowserFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BrowserMainActivity.buildTabTag(activity.currentTabId));
        assertEquals(urls.get(0), shadowOf(tab.webView).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theFirstBackPressOnAFreshScreenAsksBeforeLeaving() throws Exception {
        BrowserMainActivity activity = Robolectric.buildActivity(BrowserMainActivity.class).setup().get();
        // The first tab's page is made on the tab store's thread.
        MainThread.await(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(BrowserMainActivity.buildTabTag(activity.currentTabId)) != null);
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh install has cleaned no junk: the exit reminder suggests it.
        DialogFragment reminder = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ExitReminderDialogFragment");
        assertTrue(reminder != null);
        // Its window is see-through: its texts stand on its own opaque card, not on the screen beneath.
        View card = (View) reminder.getDialog().findViewById(R.id.tv_warning).getParent();
        assertTrue(card.getBackground() != null && card.getBackground().getOpacity() == PixelFormat.OPAQUE);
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
        assertNull("the menu's head holds a page of its own", menu.findViewById(R.id.web_view));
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
        assertEquals(2, activity.getSharedPreferences("main", Context.MODE_PRIVATE).getInt("temperature_unit", 0));
    }

    @Test
    public void eachShownPowerTipIsCountedSoTheScreenStopsOfferingIt() {
        BrowserMainActivity activity = Robolectric.buildActivity(BrowserMainActivity.class).setup().get();
        android.content.SharedPreferences main = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
        int samsungTimes = main.getInt("has_shown_samsung_never_sleep_times", 0);
        int batteryTimes = main.getInt("has_shown_ignore_battery_optimization_times", 0);
        // As the screen shows them (its tips 7 and 8).
        new SamsungNeverSleepDialogFragment().showSafely(activity, "SuggestSamsungNeverSleepDialogFragment");
        new IgnoreBatteryOptimizationDialogFragment().showSafely(activity, "SuggestIgnoreBatteryOptimizationDialogFragment");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(samsungTimes + 1, main.getInt("has_shown_samsung_never_sleep_times", 0));
        assertEquals(batteryTimes + 1, main.getInt("has_shown_ignore_battery_optimization_times", 0));
    }

    @Test
    public void aFinishedPageGetsTheVideoDetectionScriptItsConfigServerServes() throws Exception {
        // The config server serves a newer common script: the bundled one with a line added.
        JsConfigServer config = new JsConfigServer();
        config.commonJs = new AssetReader(RuntimeEnvironment.getApplication()).readAsset("js/common.js") + "\n// version 2";
        config.start(RuntimeEnvironment.getApplication());
        try (FileServer server = new FileServer("<video src=\"clip.mp4\"></video>".getBytes(), "text/html")) {
            BrowserMainActivity activity = Robolectric.buildActivity(BrowserMainActivity.class).setup().get();
            MainThread.await(() -> activity.getSupportFragmentManager()
                    .findFragmentByTag(BrowserMainActivity.buildTabTag(activity.currentTabId)) != null);
            WebView page = ((BrowserFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(BrowserMainActivity.buildTabTag(activity.currentTabId))).webView;
            // The tab fetched the global config, which stores the script.
            MainThread.await(() -> config.commonJs.equals(activity.getSharedPreferences("detect_modules", Context.MODE_PRIVATE).getString("common_js", null)));
            String url = server.url("/videos.html");
            page.loadUrl(url);
            shadowOf(page).getWebViewClient().onPageFinished(page, url);
            // The script reports to the bridge the tab registered, and takes the playlists the app finds.
            MainThread.await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("ThVideoDownloadJs")
                    && shadowOf(page).getLastEvaluatedJavascript().contains("onVideoListFetched")
                    && shadowOf(page).getLastEvaluatedJavascript().contains("window.onM3U8Fetched")
                    && shadowOf(page).getLastEvaluatedJavascript().endsWith("// version 2"));
            assertTrue(shadowOf(page).getJavascriptInterface("ThVideoDownloadJs") != null);
        } finally {
            config.stop();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void thePagesDownloadButtonMovesWithTheFingerAndATapOpensItsTip() throws Exception {
        BrowserMainActivity browser = Robolectric.buildActivity(BrowserMainActivity.class).setup().get();
        MainThread.await(() -> browser.findViewById(R.id.v_swipe_refresh) != null
                && browser.findViewById(R.id.v_swipe_refresh).findViewById(R.id.v_search) != null);
        browser.findViewById(R.id.v_swipe_refresh).findViewById(R.id.v_search).performClick();
        Intent request = shadowOf(browser).getNextStartedActivity();
        shadowOf(browser).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("url", "https://example.com/"));
        TabController tabs = TabController.getInstance(browser);
        BrowserFragment[] tab = new BrowserFragment[1];
        MainThread.awaitLaidOut(() -> tabs.currentTab != null && (tab[0] = (BrowserFragment) browser.getSupportFragmentManager()
                .findFragmentByTag(BrowserMainActivity.buildTabTag(tabs.getCurrentTabId()))) != null
                && tab[0].floatingButtonLayout.fab.isShown() && tab[0].floatingButtonLayout.fab.getWidth() > 0);
        View fab = tab[0].floatingButtonLayout.fab;
        View button = (View) fab.getParent();
        View window = browser.getWindow().getDecorView();
        int[] at = new int[2];
        fab.getLocationInWindow(at);
        float x = at[0] + fab.getWidth() / 2f;
        float y = at[1] + fab.getHeight() / 2f;

        // Pressed and dragged 100 px left and 150 px up, the button (its ring and badge with it) follows the finger.
        touch(window, MotionEvent.ACTION_DOWN, x, y);
        touch(window, MotionEvent.ACTION_MOVE, x - 50, y - 75);
        touch(window, MotionEvent.ACTION_MOVE, x - 100, y - 150);
        touch(window, MotionEvent.ACTION_UP, x - 100, y - 150);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-100f, button.getTranslationX(), 0.5f);
        assertEquals(-150f, button.getTranslationY(), 0.5f);
        assertNull(browser.getSupportFragmentManager().findFragmentByTag("DownloadVideoRemindDialogFragment"));

        // A tap where it now stands is a click: with no video found, the tip on finding one.
        touch(window, MotionEvent.ACTION_DOWN, x - 100, y - 150);
        touch(window, MotionEvent.ACTION_UP, x - 100, y - 150);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(browser.getSupportFragmentManager().findFragmentByTag("DownloadVideoRemindDialogFragment") != null);
    }

    private static void touch(View window, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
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

    @Test
    public void aFileLinkInAPageAsksByTheFilesNameAndDownloadFetchesIt() throws Exception {
        byte[] body = "%PDF-1.4 report".getBytes(StandardCharsets.US_ASCII);
        try (FileServer server = new FileServer(body, "application/pdf")) {
            String page = server.url("/page.html");
            String file = server.url("/files/get?id=7");
            DownloadHelper.instance = null;
            DownloadTaskController.instance = null;
            DownloadTaskProgressEvents.instance = null;
            BrowserMainActivity browser = Robolectric.buildActivity(BrowserMainActivity.class).setup().get();
            MainThread.await(() -> browser.findViewById(R.id.v_swipe_refresh) != null
                && browser.findViewById(R.id.v_swipe_refresh).findViewById(R.id.v_search) != null);
            browser.findViewById(R.id.v_swipe_refresh).findViewById(R.id.v_search).performClick();
            Intent request = shadowOf(browser).getNextStartedActivity();
            shadowOf(browser).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("url", page));
            TabController tabs = TabController.getInstance(browser);
            BrowserFragment[] tab = new BrowserFragment[1];
            MainThread.await(() -> tabs.currentTab != null && (tab[0] = (BrowserFragment) browser.getSupportFragmentManager()
                    .findFragmentByTag(BrowserMainActivity.buildTabTag(tabs.getCurrentTabId()))) != null
                    && page.equals(shadowOf(tab[0].webView).getLastLoadedUrl()));

            // The page's link answers with a file: the tab hands it on, and the sheet names the file.
            shadowOf(tab[0].webView).getDownloadListener().onDownloadStart(file, "Mozilla/5.0",
                    "attachment; filename=\"report.pdf\"", "application/pdf", body.length);
            DialogFragment[] sheet = new DialogFragment[1];
            MainThread.await(() -> (sheet[0] = (DialogFragment) browser.getSupportFragmentManager()
                    .findFragmentByTag("DownloadConfirmDialogFragment")) != null && sheet[0].getView() != null);
            assertEquals("Download report.pdf?",
                    ((TextView) sheet[0].getView().findViewById(R.id.tv_title)).getText().toString());

            sheet[0].getView().findViewById(R.id.btn_positive).performClick();
            DownloadTaskController controller = DownloadTaskController.getInstance(browser);
            String[] row = new String[1];
            MainThread.await(() -> (row[0] = completedFile(controller, file)) != null);
            assertArrayEquals(body, Files.readAllBytes(new File(row[0]).toPath()));
            controller.taskStore.dbHelper.getWritableDatabase().delete("download_task", "url = ?", new String[]{file});
            new File(row[0]).delete();
        }
    }

    /** The file of the link's completed download (9 is Completed's code in the state column), or null. */
    private static String completedFile(DownloadTaskController controller, String url) {
        try (Cursor cursor = controller.taskStore.dbHelper.getReadableDatabase().query("download_task",
                new String[]{"local_path"}, "url = ? AND state = 9", new String[]{url}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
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
