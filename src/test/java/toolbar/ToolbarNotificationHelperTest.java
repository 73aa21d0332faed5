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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import browser.web.file.ora.R;
import ora.browser.toolbar.OraBrowserToolbarService;

/**
 * The notification toolbar: turning it on saves the switch and starts the app's toolbar service, which posts its
 * ongoing notification in the foreground on its own channel, whose areas open the app's features. Turned off, it is not started.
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
        // Both sizes hold the feature areas: weather opens the app at the weather feature.
        for (RemoteViews views : new RemoteViews[]{notification.contentView, notification.bigContentView}) {
            View shown = views.apply(app, new FrameLayout(app));
            assertNotNull("no network speed", shown.findViewById(R.id.keep_tv_network_speed));
            shown.findViewById(R.id.keep_ll_weather).performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertNotNull("the weather area opens nothing", opened);
            assertEquals("weather", opened.getStringExtra("to_feature"));
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("toolbar_service"));
    }
}
