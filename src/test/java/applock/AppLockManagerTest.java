package applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import browser.web.file.ora.R;
import lockcore.LockPasswordUtils;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.applock.ui.activity.ConfirmLockPinActivity;
import ora.lib.applock.ui.activity.InitAppLockActivity;
import testsupport.Singletons;

/**
 * Opening the app lock: before it is set up, the set-up comes; once set up with a PIN, the PIN is
 * asked first and the right one opens the locked apps' list.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockManagerTest {

    /** The app's singletons keep the context they were first built with: built anew for this test's app. */
    @Before
    public void resetSingletons() throws Exception {
        Singletons.clear(app.lock2.AppLockPreferences.class);
    }

    @Test
    public void theAppLockOpensBehindItsOwnPin() {
        Context context = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppLockManager.startLockFlow(host);
        assertEquals(InitAppLockActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        LockPasswordUtils.savePin(context, "1357");
        context.getSharedPreferences("app_lock", Context.MODE_PRIVATE).edit().putBoolean("inited", true).commit();
        AppLockManager.startLockFlow(host);
        Intent ask = shadowOf(host).getNextStartedActivity();
        assertEquals(ConfirmLockPinActivity.class.getName(), ask.getComponent().getClassName());

        ConfirmLockPinActivity pin = Robolectric.buildActivity(ConfirmLockPinActivity.class, ask).setup().get();
        assertNotNull("the remove key has no picture", ((ImageButton) pin.findViewById(R.id.btn_remove)).getDrawable());
        pin.pinEntry.setText("2468");
        assertNull(shadowOf(pin).getNextStartedActivity());
        pin.pinEntry.setText("1357");
        assertTrue(pin.isFinishing());
        assertEquals(AppLockMainActivity.class.getName(),
                shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
    }
}
