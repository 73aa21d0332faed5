package ora.lib.applock.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import app.lock.ImageSaver;
import browser.web.file.ora.R;
import lockcore.LockPasswordUtils;
import ora.lib.applock.business.lockingscreen.AppLockingActivity;
import testsupport.Singletons;

/**
 * Break-in alerts after unlock: once the owner unlocks a locked app with the right PIN, the
 * break-ins kept since the alerts were last seen come up; seen once, the next unlock shows none.
 */
@RunWith(RobolectricTestRunner.class)
public class BreakInAlertsAfterUnlockTest {

    /** The app's singletons keep the context they were first built with: built anew for this test's app. */
    @Before
    public void resetSingletons() throws Exception {
        Class<?>[] types = {ImageSaver.class, applock.data.LockDatabase.class, app.lock2.AppLockPreferences.class,
                ora.lib.applock.business.lockingscreen.LockingScreenManager.class};
        Singletons.clear(types);
    }

    @Test
    public void unlockingShowsTheNewBreakInOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("app_lock", Context.MODE_PRIVATE).edit().putInt("lock_type", 2).commit();
        LockPasswordUtils.savePin(context, "1357");
        ImageSaver.getInstance(context).recordBreakIn("com.example.bank", 2, "2468");

        Intent shown = unlock(context);
        assertNotNull("no break-in alerts after the unlock", shown);
        assertEquals(BreakInAlertsAfterUnlockActivity.class.getName(), shown.getComponent().getClassName());

        ActivityController<BreakInAlertsAfterUnlockActivity> controller =
                Robolectric.buildActivity(BreakInAlertsAfterUnlockActivity.class, shown).setup();
        RecyclerView list = controller.get().findViewById(R.id.rv_alerts);
        for (int wait = 0; wait < 500 && list.getChildCount() == 0; wait++) {
            // The alerts load on a worker thread: counted in real 20 ms naps.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getChildCount());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_desc)).getText().length() > 0);

        // Leaving the screen marks the alerts seen, on a thread of its own.
        controller.pause().stop();
        for (int wait = 0; wait < 500 && ImageSaver.getInstance(context).hasNewAlerts(); wait++) {
            Thread.sleep(20);
        }
        assertNull("the seen alert came up again", unlock(context));
    }

    private static Intent unlock(Context context) {
        Intent intent = new Intent(context, AppLockingActivity.class)
                .putExtra(AppLockingActivity.EXTRA_PACKAGE_NAME, "com.example.bank");
        AppLockingActivity locking = Robolectric.buildActivity(AppLockingActivity.class, intent).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        locking.lockingView.passwordEntry.setText("1357");
        assertTrue("the right PIN did not unlock", locking.isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
