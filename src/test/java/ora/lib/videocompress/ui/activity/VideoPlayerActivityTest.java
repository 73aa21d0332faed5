package ora.lib.videocompress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import browser.web.file.ora.R;

/** The compress preview's player: it plays the video it is given, and its play button pauses and resumes it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Test
    public void playsTheGivenVideoAndThePlayButtonPausesIt() {
        File video = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("vpa://path", video.getPath());
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(video.getPath(), activity.player.getCurrentMediaItem().localConfiguration.uri.getPath());
        assertTrue(activity.player.getPlayWhenReady());

        activity.findViewById(R.id.iv_play).performClick();
        assertFalse(activity.player.getPlayWhenReady());
        activity.findViewById(R.id.iv_play).performClick();
        assertTrue(activity.player.getPlayWhenReady());
        activity.finish();
    }
}
