package ora.lib.applock.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.packages.AppEntry;
import applock.AppLockManager;
import testsupport.Singletons;

/**
 * App lock: once the app has started, removing a locked app from the device queues the clean of
 * the lock list, which drops the removed app and keeps the installed one.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanLockedAppDBJobIntentServiceTest {

    /** The app's singletons keep the context they were first built with: built anew for this test's app. */
    @Before
    public void resetSingletons() throws Exception {
        Class<?>[] types = {
                applock.AppLockManager.class,
                app.lock2.AppLockPreferences.class,
                applock.data.LockDatabase.class,
                lockservice.AppLockService.class};
        Singletons.clear(types);
        // Only the test JVM's first start registers the package receiver, on that test's app: this
        // test's app starts once more with it.
        Field registered = app.appmonitor.AppInstallMonitor.class.getDeclaredField("registered");
        registered.setAccessible(true);
        registered.set(null, false);
        RuntimeEnvironment.getApplication().onCreate();
    }

    @Test
    public void removingALockedAppDropsItFromTheLockList() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo mail = new PackageInfo();
        mail.packageName = "com.example.mail";
        shadowOf(context.getPackageManager()).installPackage(mail);
        AppLockManager.getInstance(context).addLockedApps(List.of("com.example.bank", "com.example.mail"));
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.cancelAll();
        Singletons.clearJobEnqueuers();

        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", "com.example.bank", null)));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> queued = new ArrayList<>();
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            queued.add(job.getService().getClassName());
        }
        assertEquals(List.of(CleanLockedAppDBJobIntentService.class.getName()), queued);

        Robolectric.buildService(CleanLockedAppDBJobIntentService.class).create().get().onHandleWork(new Intent());
        List<String> locked = new ArrayList<>();
        for (AppEntry app : AppLockManager.getInstance(context).loadApps()) {
            locked.add(app.packageName);
        }
        assertEquals(List.of("com.example.mail"), locked);
    }
}
