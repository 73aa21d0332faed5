package app.notification.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.UserPresentMonitor;
import ora.lib.main.ui.activity.LandingActivity;
import testsupport.Singletons;

/**
 * A notification reminder (recent apps): the reminder job is queued when the user unlocks the screen; switched on in
 * the notification settings it posts its reminder on the reminder channel, whose tap opens the app on the recent apps
 * feature; it then waits a day before it reminds again, and switched off it never reminds.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentAppsRemindItemTest {

    @Test
    public void anEnabledReminderPostsOnceADayAndOpensTheFeature() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The unlock monitor keeps the context it was first made with: this test's app starts once more without it.
        for (BroadcastReceiver stale : shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_USER_PRESENT))) {
            app.unregisterReceiver(stale);
        }
        Singletons.clear(UserPresentMonitor.class);
        app.onCreate();
        Singletons.clearJobEnqueuers();
        app.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE).edit()
                .putBoolean("remind_recent_apps_enabled", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("unlocking queued no reminder", app.getSystemService(JobScheduler.class).getPendingJob(180908));
        RecentAppsRemindItem item = new RecentAppsRemindItem(app, true);
        assertTrue(item.isConfigEnabled());

        assertTrue("the reminder did not show", item.show());
        item.recordRemind(true);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(230408);
        assertNotNull("no reminder posted", notification);
        assertEquals("optimization_reminder_important", notification.getChannelId());
        assertNotNull("its channel was never made", manager.getNotificationChannel(notification.getChannelId()));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LandingActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("jump_feature", tap.getAction());
        assertEquals("recent_apps", tap.getStringExtra("to_feature"));

        assertFalse("reminds again within a day", new RecentAppsRemindItem(app, true).isConfigEnabled());

        app.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE).edit()
                .putBoolean("remind_recent_apps_enabled", false).putLong("last_remind_recent_apps", 0L).commit();
        assertFalse("reminds while switched off", new RecentAppsRemindItem(app, true).isConfigEnabled());
    }
}
