package ora.lib.appmanager.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import browser.web.file.ora.R;
import model.AppInfo;

/**
 * The app manager's tabs and uninstall: at a phone's size the list shows on screen, the installation tab lists the
 * newest install first, and an app ticked in the list and confirmed goes to the system's uninstall screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppManagerActivityTest {

    @Test
    public void theInstallationTabListsTheNewestFirstAndATickedAppGoesToTheSystemUninstall() throws Exception {
        install("com.example.notes", "Notes", 2_000_000L);
        install("com.example.atlas", "Atlas", 1_000_000L);

        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        View row = null;
        // The apps load on a worker thread: counted in real 20 ms naps.
        for (int wait = 0; wait < 500 && row == null; wait++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            row = rowNamed(activity.getWindow().getDecorView(), "Notes");
        }
        assertNotNull("the app is not listed", row);
        // At a phone's size the list has the room below the tabs: the row and its tick box show on screen.
        View tabs = activity.findViewById(R.id.tl_tabs);
        int[] tabsAt = new int[2];
        int[] at = new int[2];
        tabs.getLocationOnScreen(tabsAt);
        row.getLocationOnScreen(at);
        assertTrue(row.isShown() && at[0] == 0 && tabsAt[1] + tabs.getHeight() <= at[1]
                && at[1] + row.getHeight() <= activity.getWindow().getDecorView().getHeight());
        assertTrue(row.findViewById(R.id.cb_app_select).getHeight() > 0);
        // The installation tab lists the newest install first.
        activity.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        List<AppInfo> installation = activity.pagerAdapter.findFragment(1).adapter.visibleApps;
        assertEquals("Notes", installation.get(0).label);
        assertEquals("Atlas", installation.get(1).label);
        activity.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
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

    private static void install(String packageName, String label, long installTime) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "2.1";
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.storageUuid = android.os.storage.StorageManager.UUID_DEFAULT;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The list row (a list's item) whose app name reads name. */
    private static View rowNamed(View view, String name) {
        if (view instanceof ViewGroup) {
            TextView label = view.findViewById(R.id.tv_app_name);
            if (label != null && view.getParent() instanceof RecyclerView && name.contentEquals(label.getText())) {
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
