package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.widget.RelativeLayout;

import com.welvelix.thvideoplayer.activity.VideoPlayManagerImpl;
import com.welvelix.thvideoplayer.activity.VideoPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.HttpCookie;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerControllerTest.ShadowSpeedMediaPlayer.class)
public class PlayerControllerTest {

    /** Robolectric's media player has no playback speed; a device's starts at normal speed. */
    @Implements(MediaPlayer.class)
    public static class ShadowSpeedMediaPlayer extends ShadowMediaPlayer {
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);
        static List<HttpCookie> cookies;

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }

        @Implementation
        protected void setDataSource(Context context, Uri uri, Map<String, String> headers, List<HttpCookie> cookies)
                throws IOException {
            ShadowSpeedMediaPlayer.cookies = cookies;
            super.setDataSource(context, uri, headers, cookies);
        }
    }

    @Test
    public void aShuffledQueueFollowsItsPlaylistAsItGrowsAndShrinks() {
        PlayQueue queue = new PlayQueue(RepeatMode.RANDOM);
        queue.setSize(2);
        // Two videos added: both have their turn in the shuffled order.
        queue.setSize(4);
        assertEquals(new HashSet<>(List.of(0, 1, 2, 3)), new HashSet<>(queue.order));
        // Down to one: no turn points past the list.
        queue.setSize(1);
        assertEquals(List.of(0), queue.order);
    }

    @Test
    public void aTrackPlaysOnceLoadedPausesSeeksAndResumesWhereItWasMoved() {
        Context context = RuntimeEnvironment.getApplication();
        Uri song = Uri.parse("file:///sdcard/Music/song.mp3");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp3", "audio/mpeg");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, song, null),
                new ShadowMediaPlayer.MediaInfo(180_000, 200));

        List<String> shown = new ArrayList<>();
        VideoPlayManagerImpl player = new VideoPlayManagerImpl(context);
        player.playerView = (VideoPlayerView.PlayerController) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{VideoPlayerView.PlayerController.class}, (proxy, method, args) -> {
                    shown.add(method.getName());
                    return method.getReturnType() == boolean.class ? false : null;
                });
        // As the player screen wires its local player.
        player.videoViewPlayer = new VideoViewPlayer(context, new RelativeLayout(context), false);
        player.videoViewPlayer.progressListener = player.playbackListener;
        RemoteMediaData item = new RemoteMediaData();
        item.uri = song;
        item.title = "Song";
        player.setPlaylist(new ListPlayList(new ArrayList<>(List.of(item))));

        player.playAt(0);
        assertEquals(PlayState.Loading, player.playState);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(PlayState.Playing, player.playState);
        VideoView view = (VideoView) player.videoViewPlayer.videoView;
        assertTrue(view.isPlaying());

        player.pauseAndNotify(true, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayState.Pause, player.playState);
        assertFalse(view.isPlaying());

        player.playerCallback.seekTo(95_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(95_000, view.getPosition());

        player.resumePlayback(true, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(PlayState.Playing, player.playState);
        assertTrue(view.isPlaying());
        // The poll hands the position on to the screen.
        assertTrue(player.position >= 95_000);
        assertTrue(shown.contains("seekToPosition"));
        player.destroy2();
    }

    @Test
    public void aVideoFromASiteGoesToThePlayerWithEachOfTheSitesCookies() {
        Context context = RuntimeEnvironment.getApplication();
        Uri video = Uri.parse("https://video.example.com/clip.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, video, null),
                new ShadowMediaPlayer.MediaInfo(60_000, 200));
        CookieManager.getInstance().setCookie(video.toString(), "session=abc");
        CookieManager.getInstance().setCookie(video.toString(), "token=xyz");

        new VideoViewPlayer(context, new RelativeLayout(context), false)
                .play2(video, null, 0, true, 1f, played -> { });
        List<String> sent = new ArrayList<>();
        for (HttpCookie cookie : ShadowSpeedMediaPlayer.cookies) {
            sent.add(cookie.getName() + "=" + cookie.getValue());
        }
        assertEquals(List.of("session=abc", "token=xyz"), sent);
    }
}
