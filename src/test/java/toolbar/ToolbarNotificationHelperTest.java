package toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ora.browser.toolbar.OraBrowserToolbarService;

/**
 * The notification toolbar: turning it on saves the switch and starts the app's toolbar service, which posts its
 * ongoing notification in the foreground on its own channel. Turned off, it is not started.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolbarNotificationHelperTest {

    @Test
    public void turningTheToolbarOnStartsItsServiceWhichPostsTheOngoingNotification() {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedService() != null) {
            // Drop what the start launched.
        }
        app.getSharedPreferences(ToolbarSwitchState.PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(ToolbarSwitchState.KEY_ENABLED, false).commit();
        ToolbarNotificationHelper.getInstance(app).start();
        assertNull("the toolbar started while turned off", shadowOf(app).getNextStartedService());

        ToolbarNotificationHelper.getInstance(app).showNotification();
        assertTrue(ToolbarSwitchState.isEnabled(app));
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the toolbar service was not started", started);
        assertEquals(OraBrowserToolbarService.class.getName(), started.getComponent().getClassName());

        OraBrowserToolbarService service = Robolectric.buildService(OraBrowserToolbarService.class, started)
                .create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull("no foreground notification", notification);
        assertEquals(180702, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("toolbar_service", notification.getChannelId());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertNotNull(notification.contentView);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("toolbar_service"));
    }
}
