package ora.lib.videocompress.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
}
