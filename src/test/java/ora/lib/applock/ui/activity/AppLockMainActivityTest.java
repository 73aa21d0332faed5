package ora.lib.applock.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;


import browser.web.file.ora.R;
import tasks.LoadAppListTask;
import testsupport.Singletons;

/**
 * The app lock's list: an installed app shows unlocked; tapping its lock locks it, tapping again
 * unlocks it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppLockMainActivityTest {
    private static final String BANK = "com.example.bank";

    /** The app's singletons keep the context they were first built with: built anew for this test's app. */
    @Before
    public void resetSingletons() throws Exception {
        Class<?>[] types = {applock.AppLockManager.class, applock.data.LockDatabase.class,
                app.lock2.AppLockPreferences.class};
        Singletons.clear(types);
    }

    @Test
    public void tappingAnAppsLockLocksItAndTappingAgainUnlocksIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ComponentName launcher = new ComponentName(BANK, BANK + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        AppLockMainActivity activity = Robolectric.buildActivity(AppLockMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_apps);
        View lock = null;
        for (int row = 0; row < list.getChildCount(); row++) {
            TextView name = list.getChildAt(row).findViewById(R.id.tv_name);
            if (name != null && name.getText().toString().equals(BANK)) {
                lock = list.getChildAt(row).findViewById(R.id.iv_select);
            }
        }
        assertNotNull("the installed app is not listed", lock);
        // The header above the apps ("App lock is off ...") and its button, which mends that.
        TextView fix = list.getChildAt(0).findViewById(R.id.btn_action);
        assertEquals(activity.getString(R.string.fix), fix.getText().toString());

        lock.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LoadAppListTask.lockedPackages(context).contains(BANK));

        lock.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LoadAppListTask.lockedPackages(context).contains(BANK));
    }
}
