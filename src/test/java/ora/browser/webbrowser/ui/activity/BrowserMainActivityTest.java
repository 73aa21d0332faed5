package ora.browser.webbrowser.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.model3.HashedKey;
import shortcut.ShortcutStore;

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
