package browser.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.browser.core.TabController;
import app.browser.web.BrowserFragment;
import app.files.home.CastFragment;
import app.ui2.ToolsFragment;
import browser.web.file.ora.R;
import home.refresh.HomeRefreshListener;
import news.feed.EventSink;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.oblebex.ui.activity.WebBrowserEditUrlActivity;
import standin.NewsFeedServer;

import testsupport.MainThread;
import testsupport.TabStore;

/**
 * The home page's bottom bar: the tools and cast tabs bring their screens over the browser, the web tab takes them
 * away again (the bar stays in sight and takes taps over each tab's screen); its sticky search bar asks the address
 * screen for the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeViewTest {

    @Before
    public void freshInstall() {
        // The tab store and its controller are process singletons: drop tabs that an earlier test opened.
        TabStore.empty(RuntimeEnvironment.getApplication());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theBottomTabsShowToolsAndCastAndTheWebTabReturnsToTheBrowser() throws Exception {
        BrowserMainActivity activity = Robolectric.buildActivity(BrowserMainActivity.class).setup().get();
        // The home page comes with the first tab, which the presenter opens off the main thread.
        MainThread.await(() -> home(activity) != null);

        tap(activity, R.id.v_tool);
        assertShown(activity.toolsFragment, ToolsFragment.class);
        assertEquals(3, activity.currentTabType);

        tap(activity, R.id.v_cast);
        assertShown(activity.mainTabFragment, CastFragment.class);
        assertTrue(activity.toolsFragment.isHidden());
        assertEquals(2, activity.currentTabType);

        tap(activity, R.id.v_web);
        assertEquals(0, activity.currentTabType);
        assertTrue(activity.mainTabFragment.isHidden());
        assertTrue(activity.toolsFragment.isHidden());
    }

    @Test
    public void theStickySearchBarAsksTheAddressScreenForAnAddressTheTabThenLoads() throws Exception {
        BrowserMainActivity activity = Robolectric.buildActivity(BrowserMainActivity.class).setup().get();
        MainThread.await(() -> home(activity) != null);

        // The bar that shows once the news list scrolls: the address typed there comes back to the browser.
        home(activity).searchLayout.performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebBrowserEditUrlActivity.class.getName(), request.getComponent().getClassName());
        String url = "http://127.0.0.1:9/typed.html";
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("url", url));
        TabController tabs = TabController.getInstance(activity);
        MainThread.await(() -> {
            BrowserFragment tab = (BrowserFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(BrowserMainActivity.buildTabTag(tabs.getCurrentTabId()));
            return tab != null && tab.webView != null && url.equals(shadowOf(tab.webView).getLastLoadedUrl());
        });
    }

    @Test
    public void aPullToRefreshWhileTheNextPageLoadsShowsTheFirstPageAgain() throws Exception {
        NewsFeedServer feed = new NewsFeedServer();
        for (int i = 1; i <= 45; i++) {
            feed.publish("top", "Top", "Story " + i, "https://news.example.com/" + i, null, "Daily", "2026-12-15");
        }
        feed.start(RuntimeEnvironment.getApplication());
        EventSink.instance = null;
        try {
            BrowserMainActivity activity = Robolectric.buildActivity(BrowserMainActivity.class).setup().get();
            MainThread.await(() -> home(activity) != null && home(activity).adapter.items.size() == 20);
            HomeView home = home(activity);
            // The list's end asks for the next page; the user pulls to refresh before it comes.
            HomeView.refreshHotNews(home);
            new HomeRefreshListener(home).onRefresh();
            MainThread.await(() -> !home.hotNewsLoader.loading);
            assertEquals(20, home.adapter.items.size());
            assertEquals("Story 1", home.adapter.items.get(0).title);
        } finally {
            feed.stop();
        }
    }

    /** Taps the screen where the bar's tab is: whatever lies over the bar takes the tap instead. */
    private static void tap(BrowserMainActivity activity, int tabId) {
        View tab = home(activity).tabView.findViewById(tabId);
        int[] at = new int[2];
        tab.getLocationInWindow(at);
        float x = at[0] + tab.getWidth() / 2f;
        float y = at[1] + tab.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View screen = activity.getWindow().getDecorView();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static HomeView home(BrowserMainActivity activity) {
        for (BrowserFragment fragment : activity.getTabFragments()) {
            if (fragment.tabHomeView != null) {
                return fragment.tabHomeView;
            }
        }
        return null;
    }

    private static void assertShown(Fragment fragment, Class<?> type) {
        assertNotNull(type.getSimpleName() + " not created", fragment);
        assertTrue(type.getSimpleName(), type.isInstance(fragment));
        assertTrue(type.getSimpleName() + " not added", fragment.isAdded());
        assertTrue(type.getSimpleName() + " hidden", !fragment.isHidden());
    }
}
