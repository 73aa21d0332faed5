package antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import notification.NotificationReminder;
import testsupport.Singletons;

/**
 * Install protection: an app installed from outside the app stores brings a reminder offering to
 * scan it (it opens the antivirus with the app's package); an app from Google Play brings none.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInstallScannerTest {

    /** The reminder keeps the context it was first built with: built anew for this test's app. */
    @Before
    public void resetSingletons() throws Exception {
        Singletons.clear(NotificationReminder.class);
    }

    @Test
    public void aSideloadedAppBringsAScanReminderAndAPlayAppNone() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE).edit()
                .putBoolean("remind_app_install_enabled", true).commit();
        install(context, "com.example.sideloaded", "com.example.otherstore");
        install(context, "com.example.fromplay", "com.android.vending");
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        assertFalse(new AppInstallScanner().onAppInstalled(context, "com.example.fromplay"));
        assertNull(shadowOf(notifications).getNotification(220906));

        assertTrue(new AppInstallScanner().onAppInstalled(context, "com.example.sideloaded"));
        Notification reminder = shadowOf(notifications).getNotification(220906);
        assertNotNull(reminder);
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals("antivirus", open.getStringExtra("to_feature"));
        assertEquals("com.example.sideloaded", open.getBundleExtra("params").getString("avsa://package_name"));
    }

    private static void install(Context context, String packageName, String installer) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
        context.getPackageManager().setInstallerPackageName(packageName, installer);
    }
}
