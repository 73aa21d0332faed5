package ora.lib.clipboardmanager.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.welvelix.common.ui.thinklist.ToggleListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.clipboard.db.ClipContentDao;
import clipboard.ClipboardManager2;
import testsupport.ClipboardSingletons;

/**
 * Clipboard settings: switching the clipboard manager off there stops the history at once; a text
 * copied afterwards is not kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipboardManagerSettingsActivityTest {

    /** The app's singletons keep the context they were first built with: built anew for this test's app. */
    @Before
    public void resetSingletons() throws Exception {
        ClipboardSingletons.reset();
    }

    @Test
    public void switchingTheManagerOffStopsTheHistory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ClipboardManager2.getInstance(context).refresh();

        ClipboardManagerSettingsActivity settings = Robolectric.buildActivity(ClipboardManagerSettingsActivity.class).setup().get();
        ((ToggleListItem) settings.findViewById(1)).toggleButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(context.getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE)
                .getBoolean("clipboard_manager_enabled", true));

        ClipboardManager system = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        system.setPrimaryClip(ClipData.newPlainText("copied", "secret"));
        // A kept text is saved on a thread of its own: given time to show.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, new ClipContentDao(context).getAll().size());
    }
}
