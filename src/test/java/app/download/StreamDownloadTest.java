package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import app.ads.AdEventDispatcher;
import app.browser.core.DownloadHelper;
import app.download2.MediaEntry;
import app.download3.DownloadTaskRunnable;
import app.download4.DownloadTaskProgressEvents;
import download.DownloadTaskController;

import testsupport.FileServer;
import testsupport.MainThread;

/** A found video that is a stream (an HLS playlist) is fetched segment by segment and saved as one MP4 file. */
@RunWith(RobolectricTestRunner.class)
public class StreamDownloadTest {
    /** The state column's code for Completed (the app queries it as 9). */
    private static final int COMPLETED = 9;

    @Test
    public void aFoundStreamIsSavedAsOneMp4File() throws Exception {
        byte[] playlist = "#EXTM3U\n#EXT-X-TARGETDURATION:1\n#EXTINF:1,\na.ts\n#EXTINF:1,\nb.ts\n#EXT-X-ENDLIST\n"
                .getBytes(StandardCharsets.US_ASCII);
        // Two transport stream segments (each starts with the sync byte 0x47).
        byte[] segment = {0x47, 0x40, 0x00, 0x10};
        try (FileServer server = new FileServer(Map.of("/live/clip.m3u8", playlist), segment, "application/vnd.apple.mpegurl")) {
            String url = server.url("/live/clip.m3u8");
            Context context = RuntimeEnvironment.getApplication();
            DownloadHelper.instance = null;
            DownloadTaskController.instance = null;
            DownloadTaskProgressEvents.instance = null;
            DownloadTaskController controller = DownloadTaskController.getInstance(context);
            // What the platform's extractor reads from the joined segments: one video track.
            byte[] frame = "one video frame".getBytes(StandardCharsets.US_ASCII);
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(new File(AdEventDispatcher.cacheDir(url), "merged.ts").getAbsolutePath()),
                    MediaFormat.createVideoFormat("video/avc", 16, 16), frame);

            // The found-videos sheet hands the chosen stream on so (AddDownloadTask).
            MediaEntry entry = new MediaEntry();
            entry.url = url;
            entry.name = "clip.mp4";
            entry.mimeType = "video/mp4";
            entry.isM3u8 = true;
            controller.executor.execute(new DownloadTaskRunnable(6, controller, Collections.singletonList(entry)));

            String[][] row = new String[1][];
            MainThread.await(() -> (row[0] = task(controller, url)) != null && Integer.parseInt(row[0][2]) == COMPLETED);
            File file = new File(row[0][1]);
            assertEquals("clip.mp4", file.getName());
            // The remuxed MP4's samples, not the joined transport stream.
            assertArrayEquals(frame, Files.readAllBytes(file.toPath()));
            controller.taskStore.dbHelper.getWritableDatabase().delete("download_task", "url = ?", new String[]{url});
            file.delete();
        }
    }

    private static String[] task(DownloadTaskController controller, String url) {
        try (Cursor cursor = controller.taskStore.dbHelper.getReadableDatabase().query("download_task",
                new String[]{"name", "local_path", "state"}, "url = ?", new String[]{url}, null, null, null)) {
            return cursor.moveToFirst() ? new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)} : null;
        }
    }
}
