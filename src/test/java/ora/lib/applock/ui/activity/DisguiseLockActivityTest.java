package ora.lib.applock.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.List;

import app.appusage.TaskInfo;
import applock.AppLockManager;
import browser.web.file.ora.R;
import ora.lib.applock.business.lockingscreen.AppLockingActivity;
import ora.lib.applock.service.AppLockMonitorService;
import testsupport.Singletons;

/**
 * Disguise lock: opened for the first time it disguises the locked apps, whose locking screen then
 * comes up in disguise (a fake force-stop dialog) instead of asking for the PIN; tapping an app
 * takes its disguise off.
 */
@RunWith(RobolectricTestRunner.class)
public class DisguiseLockActivityTest {
    private static final String BANK = "com.example.bank";

    /** The app's singletons keep the context they were first built with: built anew for this test's app. */
    @Before
    public void resetSingletons() throws Exception {
        Class<?>[] types = {AppLockManager.class, applock.core.AppLockManager.class,
                app.lock2.AppLockPreferences.class, applock.data.LockDatabase.class,
                ora.lib.applock.business.lockingscreen.LockingScreenManager.class,
                app.appusage.ForegroundAppMonitor.class, app.device.ServiceStarter.class};
        Singletons.clear(types);
    }

    @Test
    public void firstOpeningDisguisesTheLockedAppAndATapTakesItOff() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppLockManager.getInstance(context).addLockedApps(List.of(BANK));

        DisguiseLockActivity activity = Robolectric.buildActivity(DisguiseLockActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.trv_disguise_lock);
        // The locked apps load on a worker thread: counted in real 20 ms naps.
        for (int wait = 0; wait < 500 && list.getChildCount() == 0; wait++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first opening disguises every locked app and turns the disguise on.
        assertTrue("the app was not disguised", disguised(context));
        assertTrue(activity.enableToggle.isToggleOn);

        AppLockManager.getInstance(context).setLockEnabled(true);
        ServiceController<AppLockMonitorService> service = Robolectric.buildService(AppLockMonitorService.class,
                new Intent(context, AppLockMonitorService.class).setAction("start_monitor")).create().startCommand(0, 1);
        // The lock engine locks at most once a second from the device's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        service.get().lockEngine.onTopPackageChanged(new TaskInfo(BANK, null, null));
        shadowOf(Looper.getMainLooper()).idle();
        Intent locking = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(locking.getBooleanExtra(AppLockingActivity.EXTRA_DISGUISE_LOCK_MODE, false));
        // Stops the foreground-app monitor's polling.
        service.destroy();

        // Tapping the app takes its disguise off.
        list.getChildAt(0).performClick();
        for (int wait = 0; wait < 500 && disguised(context); wait++) {
            Thread.sleep(20);
        }
        assertFalse("the app stayed disguised", disguised(context));
    }

    private static boolean disguised(Context context) {
        try (Cursor cursor = AppLockManager.getInstance(context).lockedAppDao.queryLockedApps()) {
            return cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("disguise_lock")) == 1;
        }
    }
}
