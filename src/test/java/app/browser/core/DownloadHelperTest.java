package app.browser.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import app.download4.DownloadTaskProgressEvents;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import com.velvotra.core.BackToFrontAppOpenAdController;

import download.DownloadTaskController;
import ora.lib.main.ui.activity.LandingActivity;

import testsupport.FileServer;
import testsupport.MainThread;

@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {
    private static final int COMPLETED = 13;

    @Test
    public void aLinkTheBrowserHandsOnIsFetchedIntoTheDownloadsFolderAndListedAsCompleted() throws Exception {
        byte[] body = new byte[20_000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 31);
        }
        try (FileServer server = new FileServer(body, "application/pdf")) {
            String url = server.url("/files/report.pdf");

            // The download singletons keep the application they were built with; each test has its own.
            DownloadHelper.instance = null;
            DownloadTaskController.instance = null;
            DownloadTaskProgressEvents.instance = null;
            // No screen of the app is in front.
            BackToFrontAppOpenAdController.getInstance().currentActivity = null;
            DownloadHelper.getInstance(RuntimeEnvironment.getApplication())
                    .startDownload(url, "application/pdf", null, null, null);

            DownloadTaskController controller = DownloadTaskController.getInstance(RuntimeEnvironment.getApplication());
            String[] row = null;
            for (int i = 0; i < 200 && (row == null || Integer.parseInt(row[2]) != COMPLETED); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                row = task(controller, url);
            }
            assertTrue("no download task for " + url, row != null);
            assertEquals(COMPLETED, Integer.parseInt(row[2]));
            assertEquals("report.pdf", row[0]);
            File file = new File(row[1]);
            assertEquals(TabFiles.downloadDirectory, file.getParent());
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
            // The status bar tells of it; a tap opens the downloads list at the task.
            NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
            int id = Integer.parseInt(row[3]);
            MainThread.await(() -> shadowOf(notifications).getNotification("download_complete", id) != null);
            Notification done = shadowOf(notifications).getNotification("download_complete", id);
            Intent tap = shadowOf(done.contentIntent).getSavedIntent();
            assertEquals(LandingActivity.class.getName(), tap.getComponent().getClassName());
            assertEquals("from_download_single_complete_notification", tap.getStringExtra("from"));
            assertEquals(Long.parseLong(row[3]), tap.getLongExtra("download_task_id", -1));
            // The downloads database is the process's one: leave it as the other tests expect it.
            controller.taskStore.dbHelper.getWritableDatabase().delete("download_task", "url = ?", new String[]{url});
            file.delete();
        }
    }

    private static String[] task(DownloadTaskController controller, String url) {
        try (Cursor cursor = controller.taskStore.dbHelper.getReadableDatabase().query("download_task",
                new String[]{"name", "local_path", "state", "_id"}, "url = ?", new String[]{url}, null, null, null)) {
            return cursor.moveToFirst() ? new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)} : null;
        }
    }
}
