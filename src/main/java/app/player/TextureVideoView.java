/*
 * Plays a URI with an ExoPlayer instance and renders its frames into this texture-backed view,
 * turning player callbacks into calls on a VideoPlayerListener. Each setVideoUri builds a fresh
 * player, releasing any earlier one, attaches the stored surface unless in audio-only mode, and
 * starts preparation with pendingResume set. A play speed requested while no player exists waits
 * in pendingPlaySpeed until the next play(). The shared playerListener maps playback states to
 * completion, buffering, prepared and error callbacks, and feeds video size changes into the
 * inherited measure helper so layout follows the stream's dimensions.
 */
package app.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core3.Logger2;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.video.VideoSize;
import app.view.ResizeTextureView;

/**
 * Video view that plays a uri through the media player and renders it on a texture.
 */
public final class TextureVideoView extends ResizeTextureView implements VideoView {

    public static final Logger2 logger = new Logger2("ExoVideoView");

    /**
     * Cast to VideoPlayerListener at every use, so whatever is passed to setListener must be that
     * type, or a ClassCastException is thrown when the first event arrives.
     */
    public PlayerCallback listener;

    /**
     * Application context, used to build the player, renderers and data-source factories and to
     * look up the audio service in release.
     */
    public final Context appContext;

    // settable by the client
    public Uri uri;
    /**
     * When non-null, these are sent as default request properties on every HTTP request the media
     * source makes; null takes the plain media-item path instead.
     */
    public Map<String, String> headers;
    /**
     * Read only when setVideoUri builds a new player, so it must be set before opening for video
     * to show on it.
     */
    public Surface surface = null;
    /**
     * Null before the first open and after release; pause, play, seekTo and the video width and
     * height getters use it without a null check, so they require an opened player.
     */
    public ExoPlayer player = null;
    /**
     * Controls whether to use audio only
     */
    public boolean onlySound;
    /**
     * Play speed to apply once a player exists
     */
    public float pendingPlaySpeed = 0;
    /**
     * Current actual play speed
     */
    public float playSpeed = 0;
    /**
     * Set while opening, so that the first ready state is reported as prepared
     */
    public boolean pendingResume = false;

    /**
     * Registers a SurfaceCallback bound to this view in the inherited callback list and takes
     * focus so the view can receive key input.
     */
    public TextureVideoView(Context context) {
        super(context);
        appContext = context.getApplicationContext();
        SurfaceCallback listener = new SurfaceCallback(this);
        surfaceCallbacks.add(listener);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    @SuppressLint({"ObsoleteSdkInt"})
    @Override
    public Bitmap captureFrame() {
        return VideoUtils.captureFrame(getContext(), getView(), this);
    }

    /**
     * For a non-null URI, replaces any existing player with a new one and starts loading; a null
     * URI is stored but builds nothing, though a layout pass and redraw are still requested.
     */
    @Override
    public void setVideoUri(Uri uri, HashMap headers, List cookies) {
        this.uri = uri;
        this.headers = headers;
        logger.debug("==> openVideo, uri: " + this.uri);
        if (this.uri != null) {
            if (player != null) {
                // release also resets playSpeed and pendingPlaySpeed to 0, so a speed requested
                // while the old player was alive is not carried over to the new one.
                release();
            }
            try {
                // Decoder fallback lets a renderer try a lower-priority decoder when the preferred
                // one fails to initialise.
                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(appContext)
                        .setEnableDecoderFallback(true);
                player = new ExoPlayer.Builder(appContext, renderersFactory).build();

                player.addListener(playerListener);
                if (headers != null) {
                    DefaultHttpDataSource.Factory mapBuilder = new DefaultHttpDataSource.Factory();
                    Map<String, String> requestHeaders = this.headers;
                    mapBuilder.setDefaultRequestProperties(requestHeaders);
                    // The media source factory reads through the header-carrying HTTP factory.
                    DefaultMediaSourceFactory factory = new DefaultMediaSourceFactory(appContext);
                    // Wrapping the HTTP factory in DefaultDataSource.Factory keeps file, content
                    // and asset URIs working while HTTP(S) requests carry the headers.
                    factory.setDataSourceFactory(new DefaultDataSource.Factory(appContext, mapBuilder));
                    MediaSource mediaSource = factory.createMediaSource(MediaItem.fromUri(uri));
                    List<MediaSource> mediaSources = Collections.singletonList(mediaSource);
                    // setMediaSources replaces any playlist on the player with this single source.
                    player.setMediaSources(mediaSources);
                } else {
                    player.setMediaItem(MediaItem.fromUri(uri));
                }

                // In audio-only mode no surface is attached, so no frames are drawn even if the
                // media has video.
                if (surface != null && !onlySound) {
                    player.setVideoSurface(surface);
                }
                // Set before prepare so that the flag is already in place when the first
                // STATE_READY reaches onPlaybackStateChanged.
                pendingResume = true;

                player.prepare();
                // Playback starts as soon as enough is buffered, without waiting for a separate
                // play call.
                player.setPlayWhenReady(true);
            } catch (IllegalArgumentException e) {
                if (uri != null) {
                    logger.error("Unable to open content: " + uri, e);
                } else {
                    logger.error("Unable to open", e);
                }
                ((VideoPlayerListener) listener).onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public boolean isBuffering() {
        if (player == null) return false;

        // True during the initial load as well as during rebuffering after a seek or stall.
        return player.getPlaybackState() == Player.STATE_BUFFERING;
    }

    @Override
    public int getBufferPercent() {
        // Buffer progress is not reported; callers always get 0.
        return 0;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public long getDuration() {
        // -1 means no player; otherwise ExoPlayer's duration in milliseconds, which is
        // C.TIME_UNSET while the duration is still unknown.
        if (player == null) return -1;

        return player.getDuration();
    }

    @Override
    public long getPosition() {
        if (player == null) return -1;

        return player.getCurrentPosition();
    }

    @Override
    public int getVideoHeight() {
        // Before the first video size is known ExoPlayer reports 0 for both dimensions.
        return player.getVideoSize().height;
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoSize().width;
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void pause() {
        logger.debug("==> pause");
        player.pause();
    }

    @SuppressLint({"ObsoleteSdkInt"})
    @Override
    public void play() {
        logger.debug("==> play");
        // Applies a speed stored while no player existed: setPlaySpeed(1.5f) before setVideoUri
        // stores 1.5, and the first play() after preparation applies it; a stored value of 0 or
        // below is never applied.
        player.play();
        if (pendingPlaySpeed > 0) {
            setPlaySpeed(pendingPlaySpeed);
        }
    }

    /**
     * Stops and frees the player, gives up audio focus, and clears both speed fields even when no
     * player exists, so a pending speed is discarded by any release.
     */
    @Override
    public void release() {
        logger.debug("==> release");
        if (player != null) {
            player.stop();
            player.release();
            player = null;

            AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
        playSpeed = 0;
        pendingPlaySpeed = 0;
    }

    @Override
    public void seekTo(long mills) {
        logger.debug("seekTo, " + mills);
        // Position in milliseconds.
        player.seekTo(mills);
    }

    @Override
    public void setListener(PlayerCallback listener) {
        this.listener = listener;
    }

    // Must be call before _openVideo_
    @Override
    public void setOnlySound(boolean onlySound) {
        this.onlySound = onlySound;
    }

    /**
     * With no player the value is only remembered; with a player it is skipped when equal to the
     * last applied speed, and since playSpeed starts at 0 the first positive request is always
     * applied.
     */
    @Override
    public void setPlaySpeed(float playSpeed) {
        logger.debug("Set play speed, playSpeed: " + playSpeed);
        if (player == null) {
            logger.debug("No player, set pending play speed");
            pendingPlaySpeed = playSpeed;
            return;
        }
        if (this.playSpeed == playSpeed) {
            logger.debug("mLastSetPlaySpeed equals with play speed to be set. Skip");
            return;
        }
        try {
            // The play-when-ready flag is read before the change. If the player was not set to
            // play, it is paused again afterwards. Only the speed changes, and the current pitch is kept.
            boolean isPlaying = player.getPlayWhenReady();
            PlaybackParameters playbackParameters = player.getPlaybackParameters();
            // PlaybackParameters rejects a speed of 0 or below with IllegalArgumentException,
            // which the catch below only logs, leaving playSpeed and pendingPlaySpeed as they
            // were.
            player.setPlaybackParameters(
                    new PlaybackParameters(playSpeed, playbackParameters.pitch));
            this.playSpeed = playSpeed;
            pendingPlaySpeed = 0;
            if (!isPlaying) {
                player.pause();
            }
            logger.debug("Set play speed success, play speed: " + playSpeed);
        } catch (IllegalStateException | IllegalArgumentException | SecurityException
                e) {
            logger.error(null, e);
        }
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * One instance is shared by every player this view builds; setVideoUri registers it on each
     * new player.
     */
    public final Player.Listener playerListener =
            new Player.Listener() {
                @Override
                public void onEvents(Player p, Player.Events events) {
                    // Logs each event in the batch with its readable name, for diagnostics only.
                    int size = events.size();
                    for (int i = 0; i < size; i++) {
                        logger.debug("onEvents, event: " + events.get(i) + "(" + eventToString(events.get(i)) + ")");
                    }
                }

                @Override
                public void onVideoSizeChanged(VideoSize videoSize) {
                    final float vw = videoSize.width;
                    final float vh = videoSize.height;

                    // hasVideoSize is set on every report, but applySize runs only when a
                    // dimension differs, so a repeated 1920x1080 report causes no relayout.
                    hasVideoSize = true;
                    if (measureHelper.getWidth() != vw || measureHelper.getHeight() != vh) {
                        measureHelper.setSize(vw, vh);
                        applySize();
                    }
                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    logger.debug("==> onIsPlayingChanged, isPlayer: " + isPlaying);
                    // The screen is kept on only while frames are actually advancing, so paused or
                    // buffering playback lets the display sleep.
                    setKeepScreenOn(isPlaying);
                }

                @Override
                public void onPlaybackStateChanged(int state) {
                    logger.debug("==> onPlaybackStateChanged, state: " + state + "(" + stateToString(state) + ")");
                    // With no listener the state change is dropped and pendingResume stays true,
                    // so the first ready state seen after a listener is set is still reported as
                    // prepared.
                    PlayerCallback listener = TextureVideoView.this.listener;
                    if (listener == null) return;

                    // STATE_IDLE is not forwarded.
                    if (state == Player.STATE_ENDED) {
                        ((VideoPlayerListener) listener).onCompletion();
                    } else if (state == Player.STATE_BUFFERING) {
                        ((VideoPlayerListener) listener).onBufferingStart();
                    } else if (state == Player.STATE_READY) {
                        // The first ready state after opening becomes onPrepared and clears the
                        // flag; every later ready state means buffering has finished.
                        if (pendingResume) {
                            ((VideoPlayerListener) listener).onPrepared();
                            pendingResume = false;
                        } else {
                            ((VideoPlayerListener) listener).onBufferingEnd();
                        }
                    }
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    logger.error("==> onPlayerError, error code: " + error.errorCode + ", errorName: " + errorCodeToString(error.errorCode), null);

                    // Decoding failures are logged but never reach the listener.
                    if (error.errorCode == PlaybackException.ERROR_CODE_DECODING_FAILED) {
                        logger.error("Don't report this error because it will be reported when switch video", null);
                        return;
                    }
                    PlayerCallback listener = TextureVideoView.this.listener;
                    if (listener == null) return;
                    ((VideoPlayerListener) listener).onError(error.errorCode);
                }
            };

    // Readable name of a player event for logging
    private static String eventToString(int event) {
        // Maps ExoPlayer event constants to their names; unlisted values give "UNKNOWN".
        switch (event) {
            case 0:
                return "EVENT_TIMELINE_CHANGED";
            case 1:
                return "EVENT_MEDIA_ITEM_TRANSITION";
            case 2:
                return "EVENT_TRACKS_CHANGED";
            case 3:
                return "EVENT_IS_LOADING_CHANGED";
            case 4:
                return "EVENT_PLAYBACK_STATE_CHANGED";
            case 5:
                return "EVENT_PLAY_WHEN_READY_CHANGED";
            case 7:
                return "EVENT_IS_PLAYING_CHANGED";
            case 11:
                return "EVENT_POSITION_DISCONTINUITY";
            case 13:
                return "EVENT_AVAILABLE_COMMANDS_CHANGED";
            case 30:
                return "EVENT_DEVICE_VOLUME_CHANGED";
            case 25:
                return "EVENT_VIDEO_SIZE_CHANGED";
            case 26:
                return "EVENT_RENDERED_FIRST_FRAME";
            default:
                return "UNKNOWN";
        }
    }

    // Readable name of a playback state for logging
    private static String stateToString(int state) {
        // Covers the four ExoPlayer playback states; anything else gives "UNKNOWN".
        switch (state) {
            case 1:
                return "STATE_IDLE";
            case 2:
                return "STATE_BUFFERING";
            case 3:
                return "STATE_READY";
            case 4:
                return "STATE_ENDED";
            default:
                return "UNKNOWN";
        }
    }

    // Readable name of a playback error code for logging
    private static String errorCodeToString(int errorCode) {
        // Unlisted codes of 1000000 or more are named "custom error code" and all other unlisted
        // codes "invalid error code"; for example 4003 gives ERROR_CODE_DECODING_FAILED and 999
        // gives "invalid error code".
        switch (errorCode) {
            case 5001:
                return "ERROR_CODE_AUDIO_TRACK_INIT_FAILED";
            case 5002:
                return "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED";
            case 7000:
                return "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED";
            case 7001:
                return "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED";
            case 1000:
                return "ERROR_CODE_UNSPECIFIED";
            case 1001:
                return "ERROR_CODE_REMOTE_ERROR";
            case 1002:
                return "ERROR_CODE_BEHIND_LIVE_WINDOW";
            case 1003:
                return "ERROR_CODE_TIMEOUT";
            case 1004:
                return "ERROR_CODE_FAILED_RUNTIME_CHECK";
            case 2000:
                return "ERROR_CODE_IO_UNSPECIFIED";
            case 2001:
                return "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
            case 2002:
                return "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
            case 2003:
                return "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE";
            case 2004:
                return "ERROR_CODE_IO_BAD_HTTP_STATUS";
            case 2005:
                return "ERROR_CODE_IO_FILE_NOT_FOUND";
            case 2006:
                return "ERROR_CODE_IO_NO_PERMISSION";
            case 2007:
                return "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED";
            case 2008:
                return "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE";
            case 3001:
                return "ERROR_CODE_PARSING_CONTAINER_MALFORMED";
            case 3002:
                return "ERROR_CODE_PARSING_MANIFEST_MALFORMED";
            case 3003:
                return "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED";
            case 3004:
                return "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED";
            case 4001:
                return "ERROR_CODE_DECODER_INIT_FAILED";
            case 4002:
                return "ERROR_CODE_DECODER_QUERY_FAILED";
            case 4003:
                return "ERROR_CODE_DECODING_FAILED";
            case 4004:
                return "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES";
            case 4005:
                return "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED";
            case 6000:
                return "ERROR_CODE_DRM_UNSPECIFIED";
            case 6001:
                return "ERROR_CODE_DRM_SCHEME_UNSUPPORTED";
            case 6002:
                return "ERROR_CODE_DRM_PROVISIONING_FAILED";
            case 6003:
                return "ERROR_CODE_DRM_CONTENT_ERROR";
            case 6004:
                return "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED";
            case 6005:
                return "ERROR_CODE_DRM_DISALLOWED_OPERATION";
            case 6006:
                return "ERROR_CODE_DRM_SYSTEM_ERROR";
            case 6007:
                return "ERROR_CODE_DRM_DEVICE_REVOKED";
            case 6008:
                return "ERROR_CODE_DRM_LICENSE_EXPIRED";
            default:
                return errorCode >= 1000000 ? "custom error code" : "invalid error code";
        }
    }
}
