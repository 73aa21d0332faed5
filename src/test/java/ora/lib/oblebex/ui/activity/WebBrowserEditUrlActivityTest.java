package ora.lib.oblebex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.browser.core.TabController;
import app.browser.web.BrowserFragment;
import browser.web.file.ora.R;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

import testsupport.MainThread;
import testsupport.TabStore;

/**
 * Typing an address: the home page's search bar opens the address screen, whose Go hands the address back to the
 * browser, which opens it in a new current tab.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserEditUrlActivityTest {

    @Test
    public void aTypedAddressOpensInANewCurrentTab() throws Exception {
        TabStore.empty(RuntimeEnvironment.getApplication());
        BrowserMainActivity browser = Robolectric.buildActivity(BrowserMainActivity.class).setup().get();
        // The home page comes with the first tab, which the presenter opens off the main thread.
        MainThread.await(() -> browser.findViewById(R.id.v_search) != null);

        browser.findViewById(R.id.v_search).performClick();
        Intent request = shadowOf(browser).getNextStartedActivity();
        assertEquals(WebBrowserEditUrlActivity.class.getName(), request.getComponent().getClassName());

        WebBrowserEditUrlActivity edit = Robolectric.buildActivity(WebBrowserEditUrlActivity.class, request).setup().get();
        edit.urlInput.setText("example.com/page");
        edit.urlInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        MainThread.await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        shadowOf(browser).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        TabController tabs = TabController.getInstance(browser);
        MainThread.await(() -> tabs.currentTab != null && "http://example.com/page".equals(tabs.currentTab.url));
        BrowserFragment tab = (BrowserFragment) browser.getSupportFragmentManager()
                .findFragmentByTag(BrowserMainActivity.buildTabTag(tabs.getCurrentTabId()));
        assertNotNull("the new tab is not shown", tab);
        MainThread.await(() -> "http://example.com/page".equals(shadowOf(tab.webView).getLastLoadedUrl()));
    }
}
