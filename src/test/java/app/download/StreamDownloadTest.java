package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.ads.AdEventDispatcher;
import app.browser.core.DownloadHelper;
import app.download2.MediaEntry;
import app.download3.DownloadTaskRunnable;
import app.download4.DownloadTaskProgressEvents;
import app.listener.DownloadListenerAdapter;
import app.videotask.VideoTaskItem;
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

    @Test
    public void aStreamPausedWhileItsInitSegmentCameKeepsTheWholeInitSegmentWhenResumed() throws Exception {
        byte[] playlist = "#EXTM3U\n#EXT-X-TARGETDURATION:1\n#EXT-X-MAP:URI=\"init.mp4\"\n#EXTINF:1,\na.m4s\n#EXT-X-ENDLIST\n"
                .getBytes(StandardCharsets.US_ASCII);
        byte[] init = "ftyp moov".getBytes(StandardCharsets.US_ASCII);
        byte[] segment = "moof mdat".getBytes(StandardCharsets.US_ASCII);
        // The first ask for the init segment is answered only once the user has paused.
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch paused = new CountDownLatch(1);
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            Thread serving = new Thread(() -> {
                while (!server.isClosed()) {
                    try (Socket socket = server.accept()) {
                        String path = FileServer.readHead(socket.getInputStream()).split(" ")[1];
                        byte[] body = path.endsWith(".m3u8") ? playlist : path.endsWith("init.mp4") ? init : segment;
                        if (body == init && asked.getCount() > 0) {
                            asked.countDown();
                            paused.await();
                        }
                        OutputStream out = socket.getOutputStream();
                        out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
                                .getBytes(StandardCharsets.US_ASCII));
                        out.write(body);
                        out.flush();
                    } catch (Exception e) {
                        // The server closes when the test ends.
                    }
                }
            });
            serving.setDaemon(true);
            serving.start();
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/live/clip.m3u8";
            AdEventDispatcher dispatcher = AdEventDispatcher.getInstance();
            DownloadListenerAdapter listener = dispatcher.listener;
            dispatcher.listener = null;
            dispatcher.prepareTask(url, true);
            VideoTaskItem item = new VideoTaskItem(url);

            dispatcher.startTask(item, null, null);
            assertTrue(asked.await(10, TimeUnit.SECONDS));
            dispatcher.pauseTask(item);
            paused.countDown();
            MainThread.await(() -> item.state == 7);
            dispatcher.startTask(item, null, null);
            MainThread.await(() -> item.state == 5);
            assertEquals("ftyp moovmoof mdat", new String(Files.readAllBytes(new File(item.localFile).toPath()), StandardCharsets.US_ASCII));
            dispatcher.prepareTask(url, true);
            dispatcher.listener = listener;
        }
    }

    @Test
    public void aPlaylistServedAsMixedCaseMpegUrlWithoutItsExtensionIsFetchedSegmentBySegment() throws Exception {
        byte[] playlist = "#EXTM3U\n#EXT-X-TARGETDURATION:1\n#EXT-X-MAP:URI=\"init.mp4\"\n#EXTINF:1,\na.m4s\n#EXT-X-ENDLIST\n"
                .getBytes(StandardCharsets.US_ASCII);
        byte[] init = "ftyp moov".getBytes(StandardCharsets.US_ASCII);
        byte[] segment = "moof mdat".getBytes(StandardCharsets.US_ASCII);
        try (FileServer server = new FileServer(Map.of("/live/clip", playlist, "/live/init.mp4", init), segment,
                "application/vnd.apple.mpegURL")) {
            String url = server.url("/live/clip");
            AdEventDispatcher dispatcher = AdEventDispatcher.getInstance();
            DownloadListenerAdapter listener = dispatcher.listener;
            dispatcher.listener = null;
            dispatcher.prepareTask(url, true);
            VideoTaskItem item = new VideoTaskItem(url);

            dispatcher.startTask(item, null, null);
            MainThread.await(() -> item.state == 5 || item.state == 6);
            assertEquals("ftyp moovmoof mdat", new String(Files.readAllBytes(new File(item.localFile).toPath()), StandardCharsets.US_ASCII));
            dispatcher.prepareTask(url, true);
            dispatcher.listener = listener;
        }
    }

    private static String[] task(DownloadTaskController controller, String url) {
        try (Cursor cursor = controller.taskStore.dbHelper.getReadableDatabase().query("download_task",
                new String[]{"name", "local_path", "state"}, "url = ?", new String[]{url}, null, null, null)) {
            return cursor.moveToFirst() ? new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)} : null;
        }
    }
}
