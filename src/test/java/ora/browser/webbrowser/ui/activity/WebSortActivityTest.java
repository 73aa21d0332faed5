package ora.browser.webbrowser.ui.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.model3.HashedKey;
import browser.web.file.ora.R;
import shortcut.ShortcutStore;

import testsupport.MainThread;

/**
 * Sorting the home shortcuts: a shortcut taken off with its remove badge is gone from the home page once the
 * screen is left, the others stay.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSortActivityTest {

    @Test
    public void aRemovedShortcutLeavesTheHomePageWhenTheScreenCloses() throws Exception {
        ShortcutStore store = ShortcutStore.getInstance(RuntimeEnvironment.getApplication());
        List<String> before = homeNames(store);
        ArrayList<?> home = store.loadShortcuts();
        try {
            sortAndRemoveTheFirst(store, before);
        } finally {
            // The store is the process's one: the other tests expect the home page as it was.
            store.reorderShortcuts(home);
        }
    }

    private static void sortAndRemoveTheFirst(ShortcutStore store, List<String> before) throws Exception {
        ActivityController<WebSortActivity> controller = Robolectric.buildActivity(WebSortActivity.class).setup();
        RecyclerView rows = controller.get().findViewById(R.id.rv_shortcuts);
        MainThread.awaitLaidOut(() -> rows.getChildCount() > 0);
        View first = rows.getChildAt(0);
        String removed = ((TextView) first.findViewById(R.id.tv_name)).getText().toString();
        assertTrue(before.contains(removed));

        first.findViewById(R.id.iv_remove).performClick();
        controller.pause().stop().destroy();

        List<String> rest = new ArrayList<>(before);
        rest.remove(removed);
        // The closed screen writes the new order off the main thread: every shortcut comes off the home page, then
        // those left go back one by one. Both hold once it is done.
        MainThread.await(() -> {
            List<String> home = homeNames(store);
            return !home.contains(removed) && home.containsAll(rest);
        });
    }

    static List<String> homeNames(ShortcutStore store) {
        List<String> names = new ArrayList<>();
        for (Object key : store.loadShortcuts()) {
            names.add(((HashedKey) key).packageName);
        }
        return names;
    }
}
