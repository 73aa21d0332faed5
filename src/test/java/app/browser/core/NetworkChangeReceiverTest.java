package app.browser.core;

import static org.junit.Assert.assertArrayEquals;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.download4.DownloadTaskProgressEvents;
import download.DownloadTaskController;

import testsupport.FileServer;
import testsupport.MainThread;

/**
 * A download that waits for the network (state 11) starts again and completes when the connection comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {
    private static final int WAITING_FOR_NETWORK = 11;

    @Test
    public void aDownloadWaitingForTheNetworkCompletesWhenTheConnectionIsBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] body = "a page of notes".getBytes();
        try (FileServer server = new FileServer(body, "text/plain")) {
            String url = server.url("/notes.txt");
            File target = new File(Environment.getExternalStorageDirectory(), "Download/notes.txt");
            target.getParentFile().mkdirs();
            // The download singletons keep the application they were built with; each test has its own.
            DownloadTaskController.instance = null;
            DownloadTaskProgressEvents.instance = null;
            DownloadTaskController controller = DownloadTaskController.getInstance(context);
            ContentValues waiting = new ContentValues();
            waiting.put("url", url);
            waiting.put("name", "notes.txt");
            waiting.put("mime_type", "text/plain");
            waiting.put("local_path", target.getPath());
            waiting.put("state", WAITING_FOR_NETWORK);
            controller.taskStore.dbHelper.getWritableDatabase().insert("download_task", null, waiting);

            context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            MainThread.await(() -> DownloadHelperTest.state(controller, url) == DownloadHelperTest.COMPLETED);
            assertArrayEquals(body, Files.readAllBytes(target.toPath()));
            controller.taskStore.dbHelper.getWritableDatabase().delete("download_task", "url = ?", new String[]{url});
            target.delete();
        }
    }
}
