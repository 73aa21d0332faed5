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

import app.download2.DownloadInfo;
import app.download2.SingleFileDownloader;
import app.download4.DownloadTaskProgressEvents;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.velvotra.core.BackToFrontAppOpenAdController;

import download.DownloadTaskController;
import ora.lib.main.ui.activity.LandingActivity;

import testsupport.FileServer;
import testsupport.MainThread;

@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {
    /** The state column's code for Completed (the app queries it as 9). */
    static final int COMPLETED = 9;
    private static final int FAILED = 10;

    @Test
    public void aLinkTheBrowserHandsOnIsFetchedIntoTheDownloadsFolderAndListedAsCompletedAndAgainBesideIt() throws Exception {
        byte[] body = report();
        try (FileServer server = new FileServer(body, "application/pdf")) {
            String url = server.url("/files/report.pdf");

            // The download singletons keep the application they were built with; each test has its own.
            DownloadHelper.instance = null;
            DownloadTaskController.instance = null;
            DownloadTaskProgressEvents.instance = null;
            // No screen of the app is in front.
            BackToFrontAppOpenAdController.getInstance().currentActivity = null;
            DownloadHelper helper = DownloadHelper.getInstance(RuntimeEnvironment.getApplication());
            helper.startDownload(url, "application/pdf", null, null, null);

            DownloadTaskController controller = DownloadTaskController.getInstance(RuntimeEnvironment.getApplication());
            List<String[]> rows = awaitCompleted(controller, url, 1);
            assertEquals("report.pdf", rows.get(0)[0]);
            File file = new File(rows.get(0)[1]);
            assertEquals(TabFiles.downloadDirectory, file.getParent());
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
            // The status bar tells of it; a tap opens the downloads list at the task.
            NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
            int id = Integer.parseInt(rows.get(0)[3]);
            MainThread.await(() -> shadowOf(notifications).getNotification("download_complete", id) != null);
            Notification done = shadowOf(notifications).getNotification("download_complete", id);
            Intent tap = shadowOf(done.contentIntent).getSavedIntent();
            assertEquals(LandingActivity.class.getName(), tap.getComponent().getClassName());
            assertEquals("from_download_single_complete_notification", tap.getStringExtra("from"));
            assertEquals(id, tap.getLongExtra("download_task_id", -1));

            // The same link again is a new download beside the first, which stays listed with its file.
            helper.startDownload(url, "application/pdf", null, null, null);
            rows = awaitCompleted(controller, url, 2);
            assertEquals(file.getPath(), rows.get(0)[1]);
            File again = new File(rows.get(1)[1]);
            assertTrue(file.exists() && again.exists() && !again.equals(file));
            // The downloads database is the process's one: leave it as the other tests expect it.
            controller.taskStore.dbHelper.getWritableDatabase().delete("download_task", "url = ?", new String[]{url});
            file.delete();
            again.delete();
        }
    }

    @Test
    public void aLinkThatAnswers404EndsFailed() throws Exception {
        try (FileServer server = new FileServer(new byte[0], "text/html", 404)) {
            String url = server.url("/files/gone.bin");
            DownloadHelper.instance = null;
            DownloadTaskController.instance = null;
            DownloadTaskProgressEvents.instance = null;
            DownloadHelper.getInstance(RuntimeEnvironment.getApplication()).startDownload(url, "application/octet-stream", null, null, null);

            DownloadTaskController controller = DownloadTaskController.getInstance(RuntimeEnvironment.getApplication());
            MainThread.await(() -> state(controller, url) == FAILED);
            // It stays failed until the retry, 30 s on; it is not started again at once.
            for (int i = 0; i < 15; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(FAILED, state(controller, url));
            }
            controller.taskStore.dbHelper.getWritableDatabase().delete("download_task", "url = ?", new String[]{url});
        }
    }

    @Test
    public void aResumedDownloadFromAServerThatSendsTheWholeFileHoldsItOnce() throws Exception {
        byte[] body = report();
        try (FileServer server = new FileServer(body, "application/pdf")) {
            DownloadInfo task = new DownloadInfo();
            task.id = 1;
            task.url = server.url("/files/report.pdf");
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.pdf");
            task.localPath = file.getPath();
            // Half the file came before a pause; the server answers the Range with the whole file (200).
            Files.write(SingleFileDownloader.getTempFile(task).toPath(), Arrays.copyOf(body, 10_000));

            new SingleFileDownloader().startDownload(task);
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
            file.delete();
        }
    }

    /** The served file: 20 000 bytes that differ along its length. */
    private static byte[] report() {
        byte[] body = new byte[20_000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 31);
        }
        return body;
    }

    static int state(DownloadTaskController controller, String url) {
        try (Cursor cursor = controller.taskStore.dbHelper.getReadableDatabase().query("download_task",
                new String[]{"state"}, "url = ?", new String[]{url}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    /** Waits until the link has the given number of rows, all completed; returns them oldest first. */
    private static List<String[]> awaitCompleted(DownloadTaskController controller, String url, int count)
            throws InterruptedException {
        List<String[]> rows = tasks(controller, url);
        for (int i = 0; i < 200 && !allCompleted(rows, count); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            rows = tasks(controller, url);
        }
        assertTrue("not " + count + " completed downloads of " + url, allCompleted(rows, count));
        return rows;
    }

    private static boolean allCompleted(List<String[]> rows, int count) {
        return rows.size() == count && rows.stream().allMatch(row -> Integer.parseInt(row[2]) == COMPLETED);
    }

    private static List<String[]> tasks(DownloadTaskController controller, String url) {
        List<String[]> rows = new ArrayList<>();
        try (Cursor cursor = controller.taskStore.dbHelper.getReadableDatabase().query("download_task",
                new String[]{"name", "local_path", "state", "_id"}, "url = ?", new String[]{url}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                rows.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)});
            }
        }
        return rows;
    }
}
