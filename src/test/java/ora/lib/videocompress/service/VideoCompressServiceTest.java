package ora.lib.videocompress.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.video.model.VideoCompressState;
import browser.web.file.ora.R;

@RunWith(RobolectricTestRunner.class)
public class VideoCompressServiceTest {

    @Test
    public void aVideoThatCannotBeCompressedIsReportedAsFailedAndLeavesNoOutput() throws Exception {
        File input = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
        input.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(input)) {
            out.write(new byte[4096]);
        }
        File output = new File(input.getParentFile(), "clip_compressed.mp4");

        VideoCompressService service = Robolectric.buildService(VideoCompressService.class).create().get();
        Messenger messenger = new Messenger(service.onBind(new Intent()));
        List<Message> replies = new ArrayList<>();
        Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                replies.add(Message.obtain(message));
            }
        });
        Message request = Message.obtain(null, 1);
        Bundle data = new Bundle();
        data.putInt("compress_type", 1);
        data.putString("input_path", input.getPath());
        data.putString("output_path", output.getPath());
        data.putInt("compress_level", 3);
        request.setData(data);
        request.replyTo = client;
        messenger.send(request);

        long end = System.nanoTime() + 10_000_000_000L;
        while ((replies.isEmpty() || replies.get(replies.size() - 1).what != 5) && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Started (3), then the result (5).
        assertEquals(3, replies.get(0).what);
        Message result = replies.get(replies.size() - 1);
        assertEquals(5, result.what);
        VideoCompressState state = (VideoCompressState) result.getData().getSerializable("compress_state");
        assertFalse(state.completed);
        assertEquals(output.getPath(), state.outputPath);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.failed), state.errorMessage);
        assertFalse(output.exists());
        service.onDestroy();
    }

    @Test
    public void cancelStopsTheTranscodeThreads() throws Exception {
        File input = new File(Environment.getExternalStorageDirectory(), "Movies/long.mp4");
        input.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(input)) {
            out.write(new byte[4096]);
        }
        // A video track that the media shadows read; frames never reach the encoder here, so the transcode runs
        // until something stops it.
        int[] keys = {MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT,
                MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, MediaMetadataRetriever.METADATA_KEY_BITRATE,
                MediaMetadataRetriever.METADATA_KEY_DURATION};
        String[] values = {"640", "360", "0", "1000000", "60000"};
        for (int i = 0; i < keys.length; i++) {
            ShadowMediaMetadataRetriever.addMetadata(input.getPath(), keys[i], values[i]);
        }
        MediaFormat video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 360);
        video.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(input.getPath()), video, new byte[1024]);

        VideoCompressService service = Robolectric.buildService(VideoCompressService.class).create().get();
        Messenger messenger = new Messenger(service.onBind(new Intent()));
        Message request = Message.obtain(null, 1);
        Bundle data = new Bundle();
        data.putInt("compress_type", 1);
        data.putString("input_path", input.getPath());
        data.putString("output_path", new File(input.getParentFile(), "long_compressed.mp4").getPath());
        request.setData(data);
        request.replyTo = new Messenger(new Handler(Looper.getMainLooper()));
        messenger.send(request);
        awaitTranscodeThreads(true);

        // Cancel, as the compressing screen sends it.
        messenger.send(Message.obtain(null, 2));
        awaitTranscodeThreads(false);
        service.onDestroy();
    }

    private static void awaitTranscodeThreads(boolean running) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (transcodeThreadsRunning() != running && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(running, transcodeThreadsRunning());
    }

    private static boolean transcodeThreadsRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("VideoProcess") && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }
}
