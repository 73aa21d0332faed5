package ora.lib.applock.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Set;

import app.appusage.TaskInfo;
import app.packages.PackageName;
import applock.AppLockManager;
import ora.lib.applock.business.lockingscreen.AppLockingActivity;
import ora.lib.applock.service.AppLockMonitorService;
import testsupport.Singletons;

/**
 * App lock: setting a PIN with one app chosen saves the PIN's hash and locks that app; bringing the
 * app to the front opens the locking screen over it; a wrong PIN leaves it locked, the right PIN
 * unlocks it and lets it through once.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockPinTest {

    /** The app's singletons keep the context they were first built with: built anew for this test's app. */
    @Before
    public void resetSingletons() throws Exception {
        Class<?>[] types = {
                applock.AppLockManager.class,
                applock.core.AppLockManager.class,
                app.lock2.AppLockPreferences.class,
                applock.data.LockDatabase.class,
                ora.lib.applock.business.lockingscreen.LockingScreenManager.class,
                lockservice.AppLockService.class,
                app.appusage.ForegroundAppMonitor.class,
                app.device.ServiceStarter.class};
        Singletons.clear(types);
    }

    private static final String BANK = "com.example.bank";

    @Test
    public void setPinLocksTheChosenAppAndOnlyThePinUnlocksIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        InitLockPinActivity.SaveLockPinTask save = new InitLockPinActivity.SaveLockPinTask();
        save.appContext = context;
        save.pin = "1357";
        save.selectedApps = Set.of(new PackageName(BANK));
        save.execute();
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences prefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("inited", false));
        assertEquals(2, prefs.getInt("lock_type", 0));
        assertFalse("the PIN itself is never stored", prefs.getAll().containsValue("1357"));
        assertEquals(BANK, AppLockManager.getInstance(context).loadApps().get(0).packageName);

        // What the set-up screen does once the PIN is saved.
        AppLockManager.getInstance(context).setLockEnabled(true);
        ServiceController<AppLockMonitorService> controller = Robolectric.buildService(AppLockMonitorService.class,
                new Intent(context, AppLockMonitorService.class).setAction("start_monitor")).create().startCommand(0, 1);
        AppLockMonitorService service = controller.get();
        // The lock engine locks at most once a second from the device's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        service.lockEngine.onTopPackageChanged(new TaskInfo(BANK, null, null));
        shadowOf(Looper.getMainLooper()).idle();
        Intent lockIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no locking screen over the locked app", lockIntent);
        assertEquals(AppLockingActivity.class.getName(), lockIntent.getComponent().getClassName());
        assertEquals(BANK, lockIntent.getStringExtra(AppLockingActivity.EXTRA_PACKAGE_NAME));

        AppLockingActivity locking = Robolectric.buildActivity(AppLockingActivity.class, lockIntent).setup().get();
        locking.lockingView.passwordEntry.setText("2468");
        assertFalse(locking.isFinishing());
        locking.lockingView.passwordEntry.setText("");
        locking.lockingView.passwordEntry.setText("1357");
        assertTrue("the right PIN did not unlock", locking.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();

        // Unlocked: the app comes to the front without a new locking screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        service.lockEngine.onTopPackageChanged(new TaskInfo(BANK, null, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Stops the foreground-app monitor's polling.
        controller.destroy();
    }
}
