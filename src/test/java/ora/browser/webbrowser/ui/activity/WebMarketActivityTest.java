package ora.browser.webbrowser.ui.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import browser.web.file.ora.R;
import shortcut.ShortcutStore;

import testsupport.MainThread;

/**
 * "Add to home": tapping a site that is not on the home page yet puts it among the home page's shortcuts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WebMarketActivityTest {

    @Test
    public void aTappedSiteIsAddedToTheHomeShortcuts() throws Exception {
        ShortcutStore store = ShortcutStore.getInstance(RuntimeEnvironment.getApplication());
        ArrayList<?> home = store.loadShortcuts();
        try {
            addASite(store);
        } finally {
            // The store is the process's one: the other tests expect the home page as it was.
            store.reorderShortcuts(home);
        }
    }

    private static void addASite(ShortcutStore store) throws Exception {
        WebMarketActivity market = Robolectric.buildActivity(WebMarketActivity.class).setup().get();
        RecyclerView sites = market.findViewById(R.id.recyclerView);
        View[] site = new View[1];
        String[] name = new String[1];
        MainThread.awaitLaidOut(() -> {
            List<String> home = WebSortActivityTest.homeNames(store);
            for (int c = 0; c < sites.getChildCount(); c++) {
                TextView label = sites.getChildAt(c).findViewById(R.id.tv_name);
                if (label != null && label.length() > 0 && !home.contains(label.getText().toString())) {
                    site[0] = sites.getChildAt(c);
                    name[0] = label.getText().toString();
                    return true;
                }
            }
            return false;
        });
        assertNull("a site holds a category title's views", site[0].findViewById(R.id.tv_title));
        // Each category tab shows its word; the selected tab's background lies behind its white word.
        View tab = ((TabLayout) market.findViewById(R.id.tabLayout)).getTabAt(0).getCustomView();
        View word = tab.findViewById(R.id.tv_tab);
        assertTrue(word.getWidth() > 0 && tab.findViewById(R.id.v_tab).getHeight() >= word.getBottom());
        site[0].performClick();
        MainThread.await(() -> WebSortActivityTest.homeNames(store).contains(name[0]));
    }
}
