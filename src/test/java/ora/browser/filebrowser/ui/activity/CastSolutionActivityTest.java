package ora.browser.filebrowser.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import browser.web.file.ora.R;

/**
 * The web cast's fix for a TV browser that won't connect: tapping the solution copies the setting to type in the
 * TV's browser, and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class CastSolutionActivityTest {

    @Test
    public void tappingTheSolutionCopiesItForTheTvsBrowser() {
        CastSolutionActivity activity = Robolectric.buildActivity(CastSolutionActivity.class).setup().get();
        activity.findViewById(R.id.rl_solution).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(activity.getString(R.string.flag_solution), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());
    }
}
