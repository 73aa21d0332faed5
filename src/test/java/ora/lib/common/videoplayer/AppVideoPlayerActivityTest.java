package ora.lib.common.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.activity.PlayerControlPresenter;
import com.welvelix.thvideoplayer.activity.VideoViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import app.browser.core.ItemHolder;
import app.browser.model.DownloadItem;
import app.browser.task.ObjectPair;
import app.browser.web.FileDetailsDialogFragment;
import app.device.SizeFormatter;
import app.player.PlayState;
import app.ui.TitleBarItemClickListener;
import browser.web.file.ora.R;
import cast.dlna.DlnaDevice;
import cast.photo.CastDeviceDialogFragment;
import media.picker.MediaItem;
import model.DownloadTask;
import runnables.SwitchRunnable;
import testsupport.Clip;
import testsupport.MainThread;
import testsupport.StrippedColor;

/**
 * The app's video player, opened on a list of videos as the downloads list and the recent files open it: the bottom
 * bar's mute button silences the video without pausing it, its Next plays the next video (its name in the title bar;
 * the last one ends with no spinner over it, and a drag across it shows on the bottom bar where it seeks), the title
 * bar's playlist button lists them, and its cast button (with Wi-Fi off, a dialog that leads to the Wi-Fi settings)
 * starts the search for a TV, whose sheet leads to the Wi-Fi settings. The title bar colour is a stripped string (StrippedColor).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StrippedColor.class, qualifiers = "w360dp-h640dp")
public class AppVideoPlayerActivityTest {

    @Test
    public void nextPlaysTheNextVideoThePlaylistListsThemAndCastSearchesForATv() throws Exception {
        ArrayList<MediaItem> videos = new ArrayList<>();
        for (String name : new String[]{"first.mp4", "second.mp4", "third.mp4"}) {
            File file = new File(Environment.getExternalStorageDirectory(), "Movies/" + name);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), Clip.wav(60));
            videos.add(new MediaItem(name.hashCode(), Uri.fromFile(file), file.getPath(), name, name, false));
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppVideoPlayerActivity.startPlayer(host, videos, 0);
        AppVideoPlayerActivity player = Robolectric.buildActivity(AppVideoPlayerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        VideoViewFragment fragment = (VideoViewFragment) player.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        PlayerControlPresenter controls = fragment.controlViews;
        // The remote-play panel stays off the video until a TV is picked.
        View remote = player.findViewById(R.id.view_video_remote_play);
        assertFalse(remote.isShown());

        // Next plays the video after the one playing; the playlist button counts it.
        int playing = fragment.playManager.getCurrentIndex();
        assertTrue(controls.bottomBar.nextButton.isEnabled());
        controls.bottomBar.nextButton.performClick();
        assertEquals(playing + 1, fragment.playManager.getCurrentIndex());
        // The title bar shows the name of the video playing.
        assertNotNull(find(fragment.titleBar, videos.get(playing + 1).displayName));
        TextView count = controls.playlistButton.findViewById(R.id.tv_playlist);
        assertEquals((playing + 2) + "/3", count.getText().toString());
        assertNull("the playlist button holds a player's controls", controls.playlistButton.findViewById(R.id.view_video_bottom_bar));
        // The bar's mute button silences the video and leaves it playing.
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        controls.bottomBar.optionButton.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertFalse("mute paused the video", fragment.playManager.pausedByUser);

        // The playlist shows the three videos, the one playing marked.
        controls.playlistButton.performClick();
        assertNotNull(controls.playlistView);
        assertEquals(3, controls.playlistView.adapter.getItemCount());
        assertEquals(String.valueOf(playing + 2), controls.playlistView.currentPageText.getText().toString());

        // The last video, played to its end, leaves no loading spinner over its picture.
        controls.bottomBar.nextButton.performClick();
        // The player plays it through on its own thread, as the clock moves on: the screen waits for its end.
        MainThread.awaitLaidOut(() -> fragment.playManager.playState == PlayState.Completed);
        assertFalse("a spinner over the ended video", controls.loadingBar.isShown());
        // A drag back across the video shows the position it seeks to on the bottom bar.
        controls.coverView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 350, 300, 0));
        controls.coverView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        assertEquals(SizeFormatter.formatDuration(controls.coverView.currentPosition / 1000), controls.bottomBar.positionText.getText().toString());
        controls.coverView.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 10, 300, 0));

        // With Wi-Fi off the cast button says so; the dialog's Settings opens the Wi-Fi settings.
        WifiManager wifi = (WifiManager) player.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        buttonOf(fragment.titleBar, controls.castButtonItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), player.getString(R.string.settings)).performClick();
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(player).getNextStartedActivity().getAction());

        // On a Wi-Fi network with an address, so the cast search runs.
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(wifi).setConnectionInfo(info);
        // The cast button opens the TV sheet while the search runs.
        buttonOf(fragment.titleBar, controls.castButtonItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.playManager.detecting);
        CastDeviceDialogFragment sheet = (CastDeviceDialogFragment) fragment.getChildFragmentManager()
                .findFragmentByTag("DetectCastDevicesFragment");
        // The sheet's Connect and Help belong to its no-TV view: hidden while the search runs. With no TV on the
        // network, Connect opens the Wi-Fi settings.
        assertFalse(sheet.connectButton.isShown());
        assertNotNull(find(sheet.emptyView, player.getString(R.string.help)));
        find(sheet.emptyView, player.getString(R.string.connect)).performClick();
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(player).getNextStartedActivity().getAction());

        // A TV picked on the sheet plays the video: the panel shows, its button saying what it does.
        fragment.playManager.castController.devices.add(new DlnaDevice("uuid:tv", "Living room TV"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        sheet.deviceList.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(remote.isShown());
        assertNotNull(find(remote, player.getString(R.string.remote_play_on, "Living room TV")));
        assertNotNull(find(remote, player.getString(R.string.stop_remote_play)));
    }

    @Test
    public void detailsOfAVideoPlayedFromTheDownloadsListShowItsPlayTime() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Download/clip.mp4");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), Clip.wav(60));
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        DownloadTask task = new DownloadTask();
        task.title = "clip";
        task.localPath = file.getPath();
        task.mimeType = "video/mp4";
        task.state = 13;
        // The downloads list opens a finished video through SwitchRunnable, its frame size read.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new SwitchRunnable(new ItemHolder(new ObjectPair(new DownloadItem(task), host)), 9).run();
        AppVideoPlayerActivity player = Robolectric.buildActivity(AppVideoPlayerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // The menu's Detail opens the sheet; its duration row shows the video's play time.
        for (TitleBar.ButtonItem item : player.getPlaylistItems()) {
            if (((TitleBar.TextResource) item.label).resId == R.string.detail) {
                ((View.OnClickListener) item.listener).onClick(null);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        FileDetailsDialogFragment sheet = (FileDetailsDialogFragment) player.getSupportFragmentManager()
                .findFragmentByTag("FileDetailsDialogFragment");
        TextView duration = sheet.requireView().findViewById(R.id.tv_file_duration);
        MainThread.await(() -> duration.getText().length() > 0);
        assertEquals("1:05", duration.getText().toString());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view on the bar that the title bar button is clicked through. */
    private static View buttonOf(View view, TitleBar.TitleButton button) {
        View.OnClickListener listener = shadowOf(view).getOnClickListener();
        if (listener instanceof TitleBarItemClickListener && ((TitleBarItemClickListener) listener).titleBarItem == button) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = buttonOf(((ViewGroup) view).getChildAt(i), button);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
