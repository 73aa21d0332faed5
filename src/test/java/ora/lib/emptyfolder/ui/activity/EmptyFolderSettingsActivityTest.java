package ora.lib.emptyfolder.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import browser.web.file.ora.R;

/**
 * The empty-folder cleaner's setting: switching on the scan of Android-made folders is kept for the scanner, and
 * without access to Android/data it asks for that folder; a refused pick turns the setting off again.
 */
@RunWith(RobolectricTestRunner.class)
public class EmptyFolderSettingsActivityTest {

    @Test
    public void switchingOnAsksForTheAndroidDataFolderAndARefusalSwitchesItOff() {
        EmptyFolderSettingsActivity activity = Robolectric.buildActivity(EmptyFolderSettingsActivity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("empty_folder", Context.MODE_PRIVATE);
        activity.findViewById(R.id.th_toggle_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Read by the empty-folder scanner.
        assertTrue(prefs.getBoolean("need_to_scan_android_folder_v2", false));

        DialogFragment grant = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("GrantPermissionDialogFragment");
        assertNull("the tip holds a screen's views", grant.getDialog().findViewById(R.id.title_bar));
        grant.getDialog().findViewById(R.id.btn_positive).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());

        // Another folder than Android/data is no grant.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADCIM")));
        assertEquals(false, prefs.getBoolean("need_to_scan_android_folder_v2", true));
        assertEquals(false, activity.toggleItem.getToggleButtonStatus());
    }
}
