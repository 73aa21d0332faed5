package ora.browser.filebrowser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import browser.web.file.ora.R;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import testsupport.Clip;
import testsupport.MainThread;
import testsupport.StrippedColor;
import testsupport.TabStore;

/**
 * Casting a video from the browser's Cast tab: the video picked in the chooser opens in the DLNA cast screen's player,
 * which plays it on the phone until a TV is picked. The screen's title bar colour is a stripped string (StrippedColor).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StrippedColor.class, qualifiers = "w360dp-h640dp")
public class CastDLNAVideoActivityTest {

    @After
    public void closeTheTabs() {
        TabStore.empty(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theCastTabsVideoEntryOpensThePickedVideoInTheCastPlayer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CastWebVideoActivityTest.storageAndWifi(context);
        CastWebVideoActivityTest.MediaVideos media = Robolectric.setupContentProvider(CastWebVideoActivityTest.MediaVideos.class, "media");
        File clip = media.add("Movies/holiday.mp4");
        Files.write(clip.toPath(), Clip.wav(60));

        BrowserMainActivity main = Robolectric.buildActivity(BrowserMainActivity.class).setup().get();
        // The home page, with the bottom tabs, shows once the tabs are loaded.
        MainThread.await(() -> main.findViewById(R.id.v_cast) != null);
        main.findViewById(R.id.v_cast).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView entries = main.mainTabFragment.getView().findViewById(R.id.rv_icons);
        entries.getChildAt(1).performClick();
        Intent choose = shadowOf(main).getNextStartedActivity();
        CastChooseFileActivity chooser = Robolectric.buildActivity(CastChooseFileActivity.class, choose).setup().get();
        MainThread.await(() -> chooser.adapter.items != null && chooser.adapter.items.size() == 1);
        chooser.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        chooser.recyclerView.layout(0, 0, 1080, 1920);
        chooser.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(chooser).getNextStartedActivity();
        assertEquals(CastDLNAVideoActivity.class.getName(), play.getComponent().getClassName());

        CastDLNAVideoActivity screen = Robolectric.buildActivity(CastDLNAVideoActivity.class, play).setup().get();
        CastDLNAVideoActivity.VideoFragment fragment = (CastDLNAVideoActivity.VideoFragment)
                screen.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        // The player opens the picked file and its bar shows the clip's length.
        MainThread.awaitLaidOut(() -> fragment.videoPlayManager.duration > 0);
        assertEquals(Uri.fromFile(clip), fragment.videoPlayManager.dataProvider.getUri(0));
        assertEquals("1:00", fragment.playerUi.bottomBarView.durationText.getText().toString());
        // No TV is picked and no seek runs: the remote-play panel and the seek hint stay off the video.
        assertFalse(screen.findViewById(R.id.view_video_remote_play).isShown());
        assertFalse(fragment.playerUi.coverView.overlayView.isShown());
    }
}
