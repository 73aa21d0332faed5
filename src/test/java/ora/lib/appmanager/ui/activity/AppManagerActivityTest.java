package ora.lib.appmanager.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import browser.web.file.ora.R;

/**
 * The app manager's uninstall: an app ticked in the list and confirmed goes to the system's
 * uninstall screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {

    @Test
    public void aTickedAppGoesToTheSystemUninstall() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.versionName = "2.1";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        notes.applicationInfo.storageUuid = android.os.storage.StorageManager.UUID_DEFAULT;
        shadowOf(context.getPackageManager()).installPackage(notes);

        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        View row = null;
        // The apps load on a worker thread: counted in real 20 ms naps.
        for (int wait = 0; wait < 500 && row == null; wait++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            row = rowNamed(activity.getWindow().getDecorView(), "Notes");
        }
        assertNotNull("the app is not listed", row);
        row.findViewById(R.id.cb_app_select).performClick();
        assertTrue(activity.uninstallButton.isEnabled());

        activity.uninstallButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());
    }

    /** The list row whose app name reads name. */
    private static View rowNamed(View view, String name) {
        if (view instanceof ViewGroup) {
            TextView label = view.findViewById(R.id.tv_app_name);
            if (label != null && label.getParent() == view && name.contentEquals(label.getText())) {
                return view;
            }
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
