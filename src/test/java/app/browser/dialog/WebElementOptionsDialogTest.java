package app.browser.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.browser.core.TabController;
import browser.web.file.ora.R;
import ora.lib.oblebex.ui.activity.WebBrowserActivity;

import testsupport.MainThread;
import testsupport.TabStore;

/**
 * A long-pressed link's options sheet: "Open in new incognito tab" opens the link in an incognito tab.
 */
@RunWith(RobolectricTestRunner.class)
public class WebElementOptionsDialogTest {

    @Test
    public void openInNewIncognitoTabOpensTheLink() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TabStore.empty(context);
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class).setup().get();
        browser.onDownloadVideo(1L, "https://example.com/a", null, "a", "https://example.com/", "");
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment sheet = (DialogFragment) browser.getSupportFragmentManager().findFragmentByTag("WebElementOptionsDialogFragment");
        ArrayList<View> rows = new ArrayList<>();
        sheet.requireView().findViewsWithText(rows, browser.getString(R.string.text_web_option_open_in_new_incognito_tab),
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());
        ((View) rows.get(0).getParent()).performClick();

        TabController tabs = TabController.getInstance(context);
        MainThread.await(() -> tabs.getTabs(true).size() == 1);
        assertEquals("https://example.com/a", tabs.getTabs(true).get(0).url);
        assertTrue(tabs.inIncognitoMode);
    }
}
