package app.browser.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import browser.web.file.ora.R;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.oblebex.ui.activity.WebBrowserEditUrlActivity;

import testsupport.MainThread;
import testsupport.TabStore;

/**
 * Choosing the search engine on the home page: words typed into the address screen are then searched with it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchEngineDialogTest {

    @Before
    public void freshInstall() {
        // The tab store and its controller are process singletons: drop tabs that an earlier test opened.
        TabStore.empty(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theChosenEngineSearchesTheTypedWords() throws Exception {
        BrowserMainActivity browser = Robolectric.buildActivity(BrowserMainActivity.class).setup().get();
        // The home page comes with the first tab, which the presenter opens off the main thread.
        MainThread.await(() -> browser.findViewById(R.id.iv_search_engine) != null);

        browser.findViewById(R.id.iv_search_engine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("no engine sheet", sheet != null && sheet.isShowing());
        View duckDuckGo = rowNamed(sheet.getWindow().getDecorView(), "DuckDuckGo");
        assertNotNull("DuckDuckGo is not offered", duckDuckGo);
        duckDuckGo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!sheet.isShowing());

        browser.findViewById(R.id.v_swipe_refresh).findViewById(R.id.v_search).performClick();
        Intent request = shadowOf(browser).getNextStartedActivity();
        WebBrowserEditUrlActivity edit = Robolectric.buildActivity(WebBrowserEditUrlActivity.class, request).setup().get();
        edit.urlInput.setText("red fox");
        edit.urlInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        MainThread.await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("https://duckduckgo.com/?q=red+fox", shadowOf(edit).getResultIntent().getStringExtra("url"));
    }

    /** The clickable row holding the engine's name. */
    private static View rowNamed(View view, String name) {
        if (view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
            for (View row = view; row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
                if (row.hasOnClickListeners()) {
                    return row;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowNamed(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
