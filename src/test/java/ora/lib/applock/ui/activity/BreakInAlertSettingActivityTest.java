package ora.lib.applock.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.welvelix.common.ui.thinklist.ToggleListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import browser.web.file.ora.R;
import testsupport.Singletons;

/**
 * Break-in alert settings: switching the alert on and picking "5 wrong attempts" are kept where
 * the locking screen reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class BreakInAlertSettingActivityTest {

    /** The app's singletons keep the context they were first built with: built anew for this test's app. */
    @Before
    public void resetSingletons() throws Exception {
        Class<?>[] types = {app.lock.ImageSaver.class, app.lock2.AppLockPreferences.class, applock.data.LockDatabase.class};
        Singletons.clear(types);
    }

    @Test
    public void theAlertAndItsCountAreKeptForTheLockingScreen() {
        Context context = RuntimeEnvironment.getApplication();
        BreakInAlertSettingActivity activity = Robolectric.buildActivity(BreakInAlertSettingActivity.class).setup().get();
        ViewGroup rows = activity.findViewById(R.id.tl_main);
        ToggleListItem alert = find(rows, ToggleListItem.class);
        alert.toggleButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.wrongPasswordCountItem.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog counts = (AlertDialog) ShadowDialog.getLatestDialog();
        // The third row: five wrong attempts.
        find(counts.getWindow().getDecorView(), ListView.class).performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences prefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("break_in_alert_enabled", false));
        assertEquals(5, prefs.getInt("wrong_password_entries_count", BreakInAlertSettingActivity.DEFAULT_VALUE));
        assertEquals(context.getResources().getStringArray(R.array.wrong_password_entries_count)[2],
                activity.wrongPasswordCountItem.valueView.getText().toString());
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
