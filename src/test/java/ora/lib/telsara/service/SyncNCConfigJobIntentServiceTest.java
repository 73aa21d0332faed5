package ora.lib.telsara.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.core.app.JobIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.packages2.PackageKey;
import app.telsara.business.StorageFactory;
import app.telsara.db.NotificationDatabase;
import ora.lib.telsara.ui.activity.TelsaRaSettingsActivity;

/**
 * Opening notification clean's settings syncs its per-app list with the launcher apps: a new app gets a config,
 * an uninstalled one loses its own.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncNCConfigJobIntentServiceTest {

    @Before
    public void newStorage() {
        // Process singletons holding the context they were first made with; each test has its own.
        ReflectionHelpers.setStaticField(StorageFactory.class, "instance", null);
        ReflectionHelpers.setStaticField(NotificationDatabase.class, "instance", null);
        // JobIntentService keeps the job scheduler of the first app that queued work; this test's app has its own.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(JobIntentService.class, "sClassWorkEnqueuer")).clear();
    }

    @Test
    public void openingTheSettingsAddsNewLauncherAppsAndDropsRemovedOnes() {
        Context context = RuntimeEnvironment.getApplication();
        StorageFactory storage = StorageFactory.getInstance(context);
        storage.addConfig("com.app.removed");
        install(shadowOf(context.getPackageManager()), "com.app.chat");

        Robolectric.buildActivity(TelsaRaSettingsActivity.class).setup();
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<String> services = new ArrayList<>();
        for (JobInfo job : jobs.getAllPendingJobs()) {
            services.add(job.getService().getClassName());
        }
        assertTrue(services.toString(), services.contains(SyncNCConfigJobIntentService.class.getName()));

        Robolectric.buildService(SyncNCConfigJobIntentService.class).create().get().onHandleWork(new Intent());
        List<String> configs = new ArrayList<>();
        for (PackageKey config : storage.loadConfigs()) {
            configs.add(config.packageName);
        }
        assertTrue(configs.toString(), configs.contains("com.app.chat"));
        assertEquals(-1, configs.indexOf("com.app.removed"));
    }

    private static void install(ShadowPackageManager packages, String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = name;
        activity.name = name + ".MainActivity";
        activity.applicationInfo = info.applicationInfo;
        packages.installPackage(info);
        packages.addOrUpdateActivity(activity);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(new ComponentName(name, activity.name), launcher);
    }
}
