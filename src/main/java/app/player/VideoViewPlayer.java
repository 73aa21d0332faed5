/*
 * Plays a video inside a given layout and answers playback control requests made through the
 * remote-control interface. play2 creates a video view (a texture-based or a media-player-based
 * one, chosen by useAltView), places it and a black backdrop in the container, builds headers and
 * cookies, and hands the address to the view. Nearly every other method does nothing unless a view
 * exists, and most also require a state other than Unknown or Released; only then do they forward
 * the request to the view. A seek runs in a fixed order: reset pauses and mutes, setProgress moves
 * the position, and seekTo2 seeks to the final position, resumes and restores the volume, sharing
 * resumeAfterSeek and savedBrightness.
 */
package app.player;


import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.RelativeLayout;

import compat.ColorResolver;
import app.device.AndroidUtils;
import app.device.SizeFormatter;
import app.core3.Logger2;

import browser.web.file.ora.R;


import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Управление проигрываением видео.
 * Обрабатывает запросы/события от пульта.
 */
public final class VideoViewPlayer implements PlayerListener.RemotePlayerControl {

    /**
     * Static so the static isPlaying2 helper can log through the same tag.
     */
    public static final Logger2 LOG = new Logger2(Logger2.createTag(""));

    public final Context context;
    public final RelativeLayout container;
    public final boolean useAltView;
    public View viewBackground;
    public View videoView;

    public Uri videoUri;
    /**
     * Starts as Unknown, which isStateActive treats as inactive, so most controls are ignored
     * until play2 moves it to Loading.
     */
    public PlayState state = PlayState.Unknown;
    public PlayerListener.ResumeMarker progressListener;
    /**
     * Cleared by play2 and stop; while set, resume passes its value to the listener's onError
     * before playing.
     */
    public ProgressInfo progressInfo;
    public PlayerListener.BoolCallback playCallback;
    /**
     * Last position reported or sought to; play2 sets it to -1, meaning no position is known yet.
     */
    public long lastPosition;
    /**
     * Set by reset when it paused a playing video, then read and cleared by seekTo2.
     */
    public boolean resumeAfterSeek;
    /**
     * Holds the volume fraction read by reset before muting; -1 until the first reset, and 0 after
     * seekTo2 or release2 has restored it.
     */
    public float savedBrightness = -1f;
    public int initPosition = 0;
    /**
     * Set to Playing by seekTo2 when it resumes playback after a seek.
     */
    public PlayState pendingState;

    public VideoViewPlayer(Context context, RelativeLayout container, boolean useAltView) {
        this.context = context;
        this.container = container;
        this.useAltView = useAltView;
    }

    @Override
    public boolean isConnected() {
        // True as soon as play2 has created a view, even after release2 has released it.
        return videoView != null;
    }

    @Override
    public boolean isSupported() {
        if (videoView == null) {
            LOG.debug("VideoView not created");
            return false;
        } else if (!isStateActive()) {
            LOG.debug("VideoPlayer is in " + state + ", return canBeControlledByOtherDevice as false");
            return false;
        }
        // Only a position above zero counts, so a video that is loaded but still at 0 ms returns
        // false.
        long msec = ((VideoView) videoView).getPosition();
        if (msec > 0) {
            return true;
        } else {
            return false;
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void setPlaySpeed(float playSpeed) {
        if (videoView != null) {
            ((VideoView) videoView).setPlaySpeed(playSpeed);
        }
    }

    @Override
    public void queryStatus(PlayerListener.ResultCallback2<PlayState> receiver) {
        LOG.debug("==> getState, mState: " + state);
        if (videoView == null) {
            LOG.debug("VideoView not created");
            return;
        }
        receiver.onResult(state, true);
    }

    @Override
    public void play2(Uri uri, String headersJson, int position, boolean flag, float speed, PlayerListener.BoolCallback callback) {
        LOG.debug("==> playVideo, uri: " + uri + ", initPosition: " + position);
        if (uri == null) {
            return;
        }
        // A new view is made on each call; removeAllViews below drops the previous view and
        // backdrop from the container.
        videoView = useAltView
                ? new TextureVideoView(context)
                : new MediaPlayerVideoView(context);

        container.removeAllViews();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(videoView, lp);
        // Added after the video view, so it is drawn over it; it is visible only for the
        // media-player view and GONE for the alternative view.
        viewBackground = new View(container.getContext());
        viewBackground.setBackgroundColor(ColorResolver.getColor(container.getContext(), R.color.black));
        viewBackground.setVisibility(useAltView ? View.GONE : View.VISIBLE);
        container.addView(viewBackground, lp);

        LOG.debug("==> initViewAction");
        if (videoView == null) {
            LOG.debug("VideoView not created");
        } else {
            ((VideoView) videoView).setListener(new VideoPlayerListener(this));
        }
        ((VideoView) videoView).setOnlySound(flag);
        ((VideoView) videoView).setPlaySpeed(speed);

        // Setting Loading here makes the player active for later calls; setState needs a view,
        // which now exists.
        initPosition = position;
        progressInfo = null;
        lastPosition = -1;
        setState(PlayState.Loading);
        videoUri = uri;
        try {
            HashMap<String, String> headers = null;
            // A null headersJson leaves headers null.
            if (headersJson != null) {
                // заголовки приходят JSON-объектом, значения приводятся к строкам
                try {
                    JSONObject json = new JSONObject(headersJson);
                    headers = new HashMap<>();
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Each value is turned into text, so {"X-Count": 5} gives the header
                        // "X-Count" with the value "5".
                        headers.put(key, json.get(key).toString());
                    }
                } catch (JSONException e) {
                    SizeFormatter.LOG.error(null, e);
                    // Malformed JSON drops every header rather than keeping the ones read so far.
                    headers = null;
                }
            }
            String uriLower = uri.toString().toLowerCase();
            List<HttpCookie> cookies = null;
            if (uriLower.startsWith("http://") || uriLower.startsWith("https://")) {
                String stringCookie = CookieManager.getInstance().getCookie(uri.toString());
                try {
                    // The browser gives all the address's cookies in one "a=1; b=2" line.
                    cookies = new ArrayList<>();
                    for (String pair : stringCookie.split(";")) {
                        try {
                            cookies.addAll(HttpCookie.parse(pair));
                        } catch (IllegalArgumentException e) {
                            // A pair with no name can't be sent; the others still go.
                            LOG.error(null, e);
                        }
                    }
                } catch (IllegalArgumentException | NullPointerException e) {
                    LOG.error(null, e);
                    cookies = null;
                }
            }

            ((VideoView) videoView).setVideoUri(uri, headers, cookies);

            // Stored only once setVideoUri has returned normally; if anything throws, the caller
            // gets false at once instead.
            playCallback = callback;
        } catch (Exception e) {
            LOG.error(null, e);
            callback.onResult(false);
        }
    }

    @Override
    public void stop() {
        // Only clears progressInfo; the view and state are left as they are.
        progressInfo = null;
    }

    @Override
    public void getCurrentPosition(PlayerListener.ResultCallback2<Long> callback) {
        if (videoView == null) {
            LOG.debug("VideoView not created, getCurrentPosition");
            return;
        }
        long pos = ((VideoView) videoView).getPosition();
        // If the view reports 0 while a position is known, for example 0 with lastPosition 42000,
        // then 42000 is returned and kept; any other reading replaces lastPosition.
        if (pos == 0 && lastPosition > 0) pos = lastPosition;
        else this.lastPosition = pos;
        callback.onResult(pos, true);
        LOG.verbose("getCurrentPosition:" + pos);
    }

    @Override
    public void show() {
        if (videoView == null) {
            LOG.debug("VideoView not created, show");
            return;
        }
        ((VideoView) videoView).show();
    }

    @Override
    public void hide() {
        if (videoView == null) {
            LOG.debug("VideoView not created, hide");
            return;
        }
        ((VideoView) videoView).hide();
    }

    public boolean isStateActive() {
        return state != PlayState.Unknown && state != PlayState.Released;
    }

    @Override
    public void setProgress(long progress) {
        if (videoView == null) {
            LOG.debug("VideoView not created");
            return;
        }
        LOG.debug("onSeeking, millis: " + progress);
        if (!isStateActive()) {
            LOG.debug("VideoPlayer is in " + state + ", cancel startSeeking");
            return;
        }
        // Recording the target lets getCurrentPosition return it while the view still reports 0
        // during the seek.
        seekTo3(progress);
        lastPosition = progress;
    }

    public void seekTo3(long millis) {
        if (videoView == null) {
            LOG.debug("VideoView not created");
            return;
        }
        LOG.debug("seekTo, millis: " + millis);
        if (!isStateActive()) {
            LOG.debug("VideoPlayer is in " + state + ", cancel seekTo");
            return;
        }
        ((VideoView) videoView).seekTo(millis);
    }

    @Override
    public void setMediaInfo(PlayerListener.ResultCallback2<Long> callback) {
        // The ternary keeps this log line from touching a missing view before the null check.
        LOG.debug("==> getDuration, " + (videoView != null ? ((VideoView) videoView).getDuration() : 0));
        if (videoView == null) {
            LOG.debug("VideoView not created");
            return;
        }
        if (!isStateActive()) {
            LOG.debug("VideoPlayer is in " + state + ", return duration as 0");
            // An inactive player answers 0, but with no view the callback is never called.
            callback.onResult(0L, true);
            return;
        }
        long duration = ((VideoView) videoView).getDuration();
        callback.onResult(duration, true);
    }

    @Override
    public void setVolume(PlayerListener.ResultCallback2<Integer> callback) {
        LOG.verbose("==> getBufferedProgress, " + (videoView != null ? ((VideoView) videoView).getBufferPercent() : 0));
        if (videoView == null) {
            LOG.debug("VideoView not created");
            return;
        }
        if (!isStateActive()) {
            LOG.debug("VideoPlayer is in " + state + ", return buffered progress as 0");
            callback.onResult(0, true);
            return;
        }
        int bufferPercent = ((VideoView) videoView).getBufferPercent();
        long duration = ((VideoView) videoView).getDuration();
        // Converts a percentage into milliseconds: 50 percent of a 120000 ms video gives 60000.
        int bufMillis = (int) (bufferPercent / 100d * duration);
        callback.onResult(bufMillis, true);
    }

    @Override
    public void reset() {
        LOG.debug("startSeeking");
        if (videoView == null) {
            LOG.debug("VideoView not created");
            return;
        }
        if (!isStateActive()) {
            LOG.debug("VideoPlayer is in " + state + ", cancel startSeeking");
            return;
        }
        // Opens a seek: a playing video is paused and marked to resume, since seekTo2 decides
        // whether to restart from this flag.
        if (state == PlayState.Playing) {
            resumeAfterSeek = true;
            pause3(null);
        } else {
            resumeAfterSeek = false;
        }

        // приглушаем звук на время перемотки
        savedBrightness = AndroidUtils.getVolumeFraction(context);
        // Mutes for the whole seek; seekTo2 or release2 restores the saved level.
        AndroidUtils.setVolume(context, 0f);
    }

    @Override
    public void seekTo2(long millis, PlayerListener.BoolCallback receiver) {
        if (videoView == null) {
            LOG.debug("VideoView not created");
            return;
        }
        LOG.debug("stopSeeking, millis: " + millis);
        if (!isStateActive()) {
            LOG.debug("VideoPlayer is in " + state + ", cancel stopSeeking");
            return;
        }

        // Stored before seeking so position queries during the seek return the new target.
        this.lastPosition = millis;

        seekTo3(millis);

        if (resumeAfterSeek) {
            LOG.debug("Resume after stopSeeking");
            resume(null);
            resumeAfterSeek = false;
            pendingState = PlayState.Playing;
        }
        // Zeroing the saved level afterwards keeps release2 from restoring it a second time.
        AndroidUtils.setVolume(context, savedBrightness);
        savedBrightness = 0f;

        if (progressListener != null) {
            // The receiver is called only while progressListener is set.
            receiver.onResult(true);
        }

    }

    @Override
    public void release2(PlayerListener.BoolCallback callback) {
        LOG.debug("==> stop");
        if (videoView == null) {
            LOG.debug("VideoView not created");
            return;
        }
        if (!isStateActive()) {
            LOG.debug("VideoPlayer is in " + state + ", cancel stop");
            return;
        }
        ((VideoView) videoView).release();

        // Released makes isStateActive false, so every later control is ignored until play2 runs
        // again.
        setState(PlayState.Released);

        // Restores the volume only if a seek muted it and seekTo2 has not already restored it.
        if (savedBrightness > 0f) {
            AndroidUtils.setVolume(context, savedBrightness);
            savedBrightness = 0f;
        }
        callback.onResult(true);
    }

    @Override
    public void resume(PlayerListener.BoolCallback listener) {

        LOG.debug("==> resume");
        if (videoView == null) {
            LOG.debug("VideoView not created");
            return;
        }
        if (!isStateActive()) {
            LOG.debug("VideoPlayer is in " + state + ", cancel resume");
            return;
        }

        // Casting requires progressListener to be a PlayerController.PlayerStateListener whenever
        // progressInfo is set.
        if (progressInfo != null && progressListener != null) {
            ((PlayerController.PlayerStateListener) progressListener).onError(progressInfo.value);
        }


        ((VideoView) videoView).play();
        // The view may still be filling its buffer right after play, in which case the state
        // becomes Buffering instead of Playing.
        setState(((VideoView) videoView).isBuffering() ? PlayState.Buffering : PlayState.Playing);
        if (listener != null) listener.onResult(true);
    }

    @Override
    public void pause3(PlayerListener.BoolCallback callback) {
        LOG.debug("==> pause");
        if (videoView == null) {
            LOG.debug("VideoView not created");
            // Unlike the other controls, pause reports false to its callback when there is no view
            // or the player is inactive.
            if (callback != null) callback.onResult(false);
            return;
        }
        if (!isStateActive()) {
            LOG.debug("VideoPlayer is in " + state + ", cancel pause");
            if (callback != null) callback.onResult(false);
            return;
        }
        ((VideoView) videoView).pause();
        setState(PlayState.Pause);
        if (callback != null) callback.onResult(true);
    }

    /**
     * Synchronized on the player; while no view exists the call changes nothing, so state stays
     * Unknown until play2 has created one.
     */
    public synchronized void setState(PlayState targetState) {
        LOG.debug("setState:" + targetState);
        if (videoView == null) {
            LOG.debug("VideoView not created");
            return;
        }
        state = targetState;
    }

    /**
     * Static helper that asks the player's current view directly and returns false when play2 has
     * not created one.
     */
    public static boolean isPlaying2(VideoViewPlayer player) {
        View videoView = player.videoView;
        if (videoView == null) {
            LOG.debug("VideoView not created, isPlaying");
            return false;
        }
        return ((VideoView) videoView).isPlaying();
    }

    /**
     * Mutable holder for an int that resume forwards to the listener's onError.
     */
    public static final class ProgressInfo {
        public int value;
    }
}
