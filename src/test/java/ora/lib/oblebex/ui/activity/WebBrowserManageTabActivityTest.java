package ora.lib.oblebex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

import app.browser.core.TabController;
import browser.web.file.ora.R;

import testsupport.MainThread;
import testsupport.TabStore;

/**
 * The tab manager: "Close all tabs" asks first, then closes every normal tab and leaves the incognito ones; the
 * page then says it has none. On the incognito page one tab's close takes its card away, and Close all does the
 * same as on the normal page for the rest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WebBrowserManageTabActivityTest {

    @Test
    public void closeAllTabsClosesTheNormalTabsAfterAsking() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TabStore.empty(context);
        TabController tabs = TabController.getInstance(context);
        tabs.loadTabs();
        tabs.addTab("https://private.example.net/", true);
        tabs.addTab("https://second.example.net/", true);
        // The last tab opened is a normal one: the manager opens on the normal tabs' page.
        tabs.addTab("https://example.com/", false);
        tabs.addTab("https://news.example.org/", false);
        assertEquals(2, tabs.getTabCount(false));

        WebBrowserManageTabActivity activity = Robolectric.buildActivity(WebBrowserManageTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull("the title bar's tabs hold a pager", activity.titleBar.findViewById(R.id.viewpage));
        ArrayList<View> closeAll = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(closeAll, activity.getString(R.string.close_all_tabs),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, closeAll.size());
        closeAll.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment confirm = activity.getSupportFragmentManager().findFragmentByTag("CloseAllTabsConfirmDialogFragment");
        assertTrue("no confirmation", confirm instanceof DialogFragment && ((DialogFragment) confirm).getDialog().isShowing());
        assertEquals(2, tabs.getTabCount(false));
        assertNull("the confirmation holds a screen's views", confirm.requireView().findViewById(R.id.title_bar));
        confirm.requireView().findViewById(R.id.btn_positive).performClick();
        // Closed on a background thread; the rows stay for the undo time.
        MainThread.await(() -> tabs.getTabCount(false) == 0);
        assertEquals(2, tabs.getTabs(true).size());
        MainThread.await(() -> activity.normalTabsFragment.emptyView.isShown());
        assertEquals(0, activity.normalTabsFragment.tabAdapter.getItemCount());

        // One incognito tab's close draws its page again; Close all has no undo: its page says so at once.
        activity.viewPager.setCurrentItem(1, false);
        activity.incognitoTabsFragment.tabAdapter.listener.onCloseTab(tabs.getTabs(true).get(0));
        MainThread.await(() -> activity.incognitoTabsFragment.tabAdapter.getItemCount() == 1);
        closeAll.clear();
        activity.getWindow().getDecorView().findViewsWithText(closeAll, activity.getString(R.string.close_all_tabs),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        closeAll.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().findFragmentByTag("CloseAllTabsConfirmDialogFragment").requireView()
                .findViewById(R.id.btn_positive).performClick();
        MainThread.await(() -> activity.incognitoTabsFragment.emptyView.isShown());
        assertEquals(0, activity.incognitoTabsFragment.tabAdapter.getItemCount());
    }
}
