package ora.lib.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import browser.web.file.ora.R;

/**
 * The notification-access prompt: grant opens the system's notification access settings; back from there with
 * access given, the app says so and the prompt closes.
 */
@RunWith(RobolectricTestRunner.class)
public class BindNotificationDialogActivityTest {

    @Test
    public void grantOpensTheAccessSettingsAndAGrantedAccessClosesThePrompt() {
        ActivityController<BindNotificationDialogActivity> controller =
                Robolectric.buildActivity(BindNotificationDialogActivity.class).setup();
        BindNotificationDialogActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("BindNotificationDialogFragment");
        ((AlertDialog) prompt.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no settings screen opened", settings);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, settings.getAction());

        // The user turns access on and comes back.
        Settings.Secure.putString(activity.getContentResolver(), "enabled_notification_listeners",
                activity.getPackageName() + "/ora.lib.notification.Listener");
        assertFalse(activity.isFinishing());
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.toast_grant_permission_succeed), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
