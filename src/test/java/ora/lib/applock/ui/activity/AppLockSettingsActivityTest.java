package ora.lib.applock.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.welvelix.common.ui.thinklist.ToggleListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;


import browser.web.file.ora.R;
import ora.lib.applock.service.AppLockMonitorService;
import testsupport.Singletons;

/**
 * App lock settings: switching on the delay lock reaches the running lock engine, which then lets
 * an unlocked app stay open until the screen goes off; Change password asks for a pattern or a PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockSettingsActivityTest {

    /** The app's singletons keep the context they were first built with: built anew for this test's app. */
    @Before
    public void resetSingletons() throws Exception {
        Class<?>[] types = {applock.AppLockManager.class, applock.core.AppLockManager.class,
                app.lock2.AppLockPreferences.class, applock.data.LockDatabase.class,
                ora.lib.applock.business.lockingscreen.LockingScreenManager.class,
                app.appusage.ForegroundAppMonitor.class, app.device.ServiceStarter.class};
        Singletons.clear(types);
    }

    @Test
    public void delayLockReachesTheLockEngine() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("app_lock", Context.MODE_PRIVATE).edit().putBoolean("lock_enabled", true).commit();
        ServiceController<AppLockMonitorService> service = Robolectric.buildService(AppLockMonitorService.class,
                new Intent(context, AppLockMonitorService.class).setAction("start_monitor")).create().startCommand(0, 1);
        assertFalse(service.get().lockEngine.delayLockEnabled);

        AppLockSettingsActivity settings = Robolectric.buildActivity(AppLockSettingsActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        ((ToggleListItem) settings.findViewById(201)).toggleButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(context.getSharedPreferences("app_lock", Context.MODE_PRIVATE).getBoolean("delay_lock_enabled", false));

        Intent changed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the lock service was not told", changed);
        assertEquals("config_changed", changed.getAction());
        service.withIntent(changed).startCommand(0, 2);
        assertTrue(service.get().lockEngine.delayLockEnabled);
        // Stops the foreground-app monitor's polling.
        service.destroy();
    }

    @Test
    public void changePasswordAsksPatternOrPinAndPatternOpensItsScreen() {
        AppLockSettingsActivity settings = Robolectric.buildActivity(AppLockSettingsActivity.class).setup().get();
        settings.findViewById(101).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog choose = ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("ChooseLockTypeDialog")).getDialog();
        TextView pattern = choose.findViewById(R.id.v_pattern);
        assertEquals(settings.getString(R.string.use_pattern_lock), pattern.getText());
        pattern.performClick();
        assertEquals(ChooseLockPatternActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
