package ora.lib.whatsappcleaner.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import ora.lib.similarphoto.ui.activity.AlvaVelMainActivity;
import testsupport.Singletons;

/** Each cleaner that keeps a recycle bin queues its bin's purge when its screen opens. */
@RunWith(RobolectricTestRunner.class)
public class RecycleBinPurgeStartTest {

    @Test
    public void openingEachCleanerQueuesItsRecycleBinPurge() throws Exception {
        assertEquals(List.of("ora.lib.whatsappcleaner.ui.service.CleanFileRecycleBinJobIntentService"),
                purgesQueuedBy(WhatsAppCleanerMainActivity.class));
        assertEquals(List.of("ora.lib.screenshotclean.service.CleanScreenshotRecycleBinJobIntentService"),
                purgesQueuedBy(ScreenshotMainActivity.class));
        assertEquals(List.of("ora.lib.similarphoto.service.CleanPhotoRecycleBinJobIntentService"),
                purgesQueuedBy(AlvaVelMainActivity.class));
    }

    private static List<String> purgesQueuedBy(Class<? extends Activity> screen) throws Exception {
        // The screens ask for all-files access first, which looks at the device's storage volume.
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication()
                .getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.cancelAll();
        Singletons.clearJobEnqueuers();
        Robolectric.buildActivity(screen).create();
        List<String> services = new ArrayList<>();
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            String name = job.getService().getClassName();
            if (name.contains("RecycleBin")) {
                services.add(name);
            }
        }
        return services;
    }
}
