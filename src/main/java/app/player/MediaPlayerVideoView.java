/*
 * A SurfaceView that plays one Uri through an Android MediaPlayer and sizes itself to the video.
 * setVideoUri stores the source and calls openVideo, which builds a player only once a surface
 * exists (unless sound-only); surfaceCreated calls it again, so the two may happen in either
 * order. playState mirrors the player, while targetState records what the caller asked for.
 * Requests made before preparation ends (play, seek, speed) are remembered and applied in
 * onPrepared or surfaceChanged. Player events go to the PlayerCallback, cast to
 * VideoPlayerListener.
 */
package app.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.core3.Logger2;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public final class MediaPlayerVideoView extends SurfaceView implements VideoView {

    private static final Logger2 LOGGER = new Logger2("MediaPlayerVideoView");
    private final Context appContext;
    private boolean onlySound;               // 只有声音, 为 true 时不会设置 surfaceHolder

    private Uri videoUri;                    // 视频地址
    private Map<String, String> headers;    // 视频的 headers
    private List<HttpCookie> cookies;       // 视频的 cookies
    /**
     * Zero means no pending seek, so a pending seek to 0 is dropped; that matches where a freshly
     * prepared player starts anyway.
     */
    private long seekPosition;               // 未进入播放状态时暂存的 seekTo 位置, 准备好后再跳转

    private SurfaceHolder surfaceHolder = null;       // 当前holder
    private MediaPlayer mediaPlayer = null;
    /**
     * Zero means nothing pending, since play() re-applies it only when above 0. releasePlayer sets
     * it to 1, so normal speed is restored on the next player.
     */
    private float mPendingPlaySpeed = 0f;             // 待设置生效的播放速度
    /**
     * setPlaySpeed compares against this to skip repeated requests. It is reset to 0 on release,
     * so any speed is applied again to a new player.
     */
    private float mAppliedPlaySpeed = 0f;             // 已设置生效播放速度
    private int videoWidth;                  // 视频的宽
    private int videoHeight;                 // 视频的高
    /**
     * Set only in surfaceChanged. It is compared with the video size to decide whether the surface
     * has taken the fixed size and playback may start.
     */
    private int surfaceWidth;                // Surface 的宽
    private int surfaceHeight;               // Surface 的高
    private int bufferPercent;               // 视频缓存的百分比

    // 状态值: -1 错误, 0 空闲, 1 准备中, 2 已准备, 3 播放中, 4 暂停, 5 播放完成, 6 缓冲中
    private int playState = 0;         // 流播放状态
    private int targetState = 0;       // 目标播放状态, 对应上层的播放/暂停按钮的UI显示状态
    /**
     * Zero until the first player is created. That player's session id is kept and set on every
     * later player, so the audio session stays the same across re-opens.
     */
    private int audioSessionId;        // 音频会话 ID
    /**
     * Every player callback casts this to VideoPlayerListener. Any other PlayerCallback makes
     * those callbacks throw ClassCastException.
     */
    private PlayerCallback videoViewListener;

    @Override
    public View getView() {
        return this;
    }

    @Override
    public final void setVideoUri(Uri uri, HashMap headers, List cookies) {
        LOGGER.debug("setVideoUri, uri:" + uri);
        this.videoUri = uri;
        this.headers = headers;
        this.cookies = cookies;
        seekPosition = 0;
        openVideo();    // 切换视频, 需要 re-open
        requestLayout();
        invalidate();
    }

    @Override
    public int getBufferPercent() {
        // Without a player, 0 is reported: bufferPercent keeps its last value after release until
        // openVideo resets it.
        if (mediaPlayer == null) {
            return 0;
        }
        return bufferPercent;
    }

    @Override
    public final boolean isBuffering() {
        // State 6 is entered on MEDIA_INFO_BUFFERING_START and left on MEDIA_INFO_BUFFERING_END.
        return playState == 6;
    }

    @Override
    public void setListener(PlayerCallback l) {
        videoViewListener = l;
    }

    @Override
    public void setOnlySound(boolean onlySound) {
        this.onlySound = onlySound;
    }

    public MediaPlayerVideoView(Context context) {
        super(context);
        LOGGER.debug("init");
        appContext = context.getApplicationContext();
        videoWidth = 0;
        videoHeight = 0;
        // The fixed size stays 0x0 until onPrepared or onVideoSizeChanged reports real dimensions.
        getHolder().setFixedSize(videoWidth, videoHeight);
        getHolder().addCallback(surfaceHolderCallback);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        playState = 0;
        targetState = 0;
    }

    private final SurfaceHolder.Callback surfaceHolderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder view) {
            LOGGER.debug("surfaceCreated");
            if (onlySound) {
                return;
            }
            // openVideo returns early while no holder is set, so a Uri given before the surface
            // existed is opened here.
            surfaceHolder = view;
            openVideo();
        }

        @Override
        public void surfaceChanged(SurfaceHolder view, int format, int width, int height) {
            LOGGER.debug("surfaceChanged, w:" + width + ", h:" + height);
            if (onlySound) {
                return;
            }
            if (videoUri == null) {
                return;
            }
            surfaceWidth = width;
            surfaceHeight = height;
            // Playback starts here only when play() was requested and the surface now matches the
            // size passed to setFixedSize. For example, a 1280x720 video starts on
            // surfaceChanged(1280, 720) but not on a callback at another size.
            boolean isValidState = targetState == 3;
            boolean hasValidSize = videoWidth == width && videoHeight == height;
            if (mediaPlayer != null && isValidState && hasValidSize) {
                // A seek remembered before preparation is applied before starting.
                if (seekPosition != 0) {
                    seekTo(seekPosition);
                }
                play();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder view) {
            if (onlySound) {
                return;
            }
            LOGGER.debug("==> surfaceDestroyed");
            surfaceHolder = null;
            // Passing true also clears targetState, so a player reopened on a new surface does not
            // start on its own.
            releasePlayer(true);
        }
    };

    private final MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            LOGGER.debug("onVideoSizeChanged, width:" + width + ", height:" + height);
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (videoWidth != 0 && videoHeight != 0) {
                // Setting the fixed size makes the surface change to the video dimensions, and
                // surfaceChanged is where deferred playback starts.
                getHolder().setFixedSize(videoWidth, videoHeight);
                requestLayout();
            }
        }
    };

    private final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            LOGGER.debug("onPrepared");
            // Set first so that isInPlaybackState() is true for the seekTo and play calls below.
            playState = 2;
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            // 检查视频显示窗口区域是否有效
            if (videoWidth != 0 && videoHeight != 0) {
                getHolder().setFixedSize(videoWidth, videoHeight);
            }
            // 通知监听器已准备好
            if (videoViewListener != null) {
                ((VideoPlayerListener) videoViewListener).onPrepared();
            }
            if (seekPosition != 0) {
                seekTo(seekPosition);
            }
            // With no video size, as with audio-only content, there is no surface size to wait
            // for, so a requested play starts at once.
            if (videoWidth == 0 || videoHeight == 0) {
                if (targetState == 3) {
                    play();
                }
                return;
            }
            LOGGER.debug("video size: " + videoWidth + "/" + videoHeight);
            // Otherwise playback waits for surfaceChanged to report the video size, unless the
            // surface already has it.
            if (surfaceWidth == videoWidth && surfaceHeight == videoHeight && targetState == 3) {
                play();
            }
        }
    };

    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            LOGGER.debug("onCompletion.");
            playState = 5;
            // Target 5 also keeps surfaceChanged from restarting the finished video.
            targetState = 5;
            if (videoViewListener != null) {
                ((VideoPlayerListener) videoViewListener).onCompletion();
            }
        }
    };

    private final MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer player, int framework_err, int impl_err) {
            LOGGER.debug("onInfo. what: " + framework_err + ", arg2: " + impl_err);
            if (framework_err == MediaPlayer.MEDIA_INFO_BUFFERING_START) { // 开始缓冲
                if (videoViewListener != null) ((VideoPlayerListener) videoViewListener).onBufferingStart();
                playState = 6;
            } else if (framework_err == MediaPlayer.MEDIA_INFO_BUFFERING_END) { // 结束缓冲
                if (playState == 6) {
                    // Buffering end restores 3 or 4 from the player's actual state, but only if
                    // buffering is still recorded. A state changed meanwhile, for example by an
                    // error, is kept.
                    playState = player.isPlaying() ? 3 : 4;
                }
                if (videoViewListener != null) ((VideoPlayerListener) videoViewListener).onBufferingEnd();
            } else if (framework_err == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                if (videoViewListener != null) {
                    VideoViewPlayer videoPlayer = ((VideoPlayerListener) videoViewListener).player;
                    Logger2 playerLogger = VideoViewPlayer.LOG;
                    playerLogger.debug("onRenderingStart, isPlaying: " + VideoViewPlayer.isPlaying2(videoPlayer));
                    // Rendering start is ignored when the VideoViewPlayer reports an inactive
                    // state or is not playing.
                    if (!videoPlayer.isStateActive()) {
                        playerLogger.debug("VideoPlayer is in " + videoPlayer.state + ", cancel onRenderingStart handling.");
                    } else if (VideoViewPlayer.isPlaying2(videoPlayer)) {
                        // The first frame ends the controller's loading state.
                        if (videoPlayer.progressListener != null) {
                            ((PlayerController.PlayerStateListener) videoPlayer.progressListener).controller.setLoading(false);
                        }
                        videoPlayer.setState(PlayState.Playing);
                    }
                }
            }
            // Returning true marks every info event as handled.
            return true;
        }
    };

    private final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
            LOGGER.error("==> onError, framework_err: " + framework_err + ", impl_err: " + impl_err, null);
            playState = -1;  // 全局状态修改为播放错误
            targetState = -1;
            if (videoViewListener != null) {
                ((VideoPlayerListener) videoViewListener).onError(0);
            }
            // Every error reaches the listener as onError(0), whatever its codes. Returning true
            // tells MediaPlayer the error was handled, so OnCompletionListener is not called
            // afterwards.
            return true;
        }
    };

    private final MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            LOGGER.debug("onBufferingUpdate, percentage: " + percent);
            bufferPercent = percent;
        }
    };

    /**
     * 开启视频准备工作: 注册监听
     */
    @SuppressLint("ObsoleteSdkInt")
    public final void openVideo() {
        // Needs a Uri and, unless sound-only, a surface. Otherwise it returns, and surfaceCreated
        // or the next setVideoUri opens the video later.
        LOGGER.debug("openVideo");
        if (videoUri == null || (!onlySound && surfaceHolder == null)) {
            LOGGER.debug("openVideo: return");
            return;
        }
        // 释放当前的播放器
        releasePlayer(false);
        // 请求音频焦点
        AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        try {
            mediaPlayer = new MediaPlayer();
            if (audioSessionId != 0) {
                mediaPlayer.setAudioSessionId(audioSessionId);
            } else {
                audioSessionId = mediaPlayer.getAudioSessionId();
            }
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            bufferPercent = 0;
            if (videoUri == null) {
                throw new IllegalStateException("Should not use MediaDataSource in pre 6.0!");
            }
            // The setDataSource overload that takes headers and cookies exists from Android O on.
            // On older versions the stored headers and cookies are not passed to the player.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer.setDataSource(appContext, videoUri, headers, cookies);
            } else {
                mediaPlayer.setDataSource(appContext, videoUri);
            }
            if (!onlySound) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            LOGGER.debug("==>mMediaPlayer.prepareAsync()");
            // Preparation is asynchronous and preparedListener continues the flow. Until then,
            // playState 1 keeps isInPlaybackState false, so play and seek calls are deferred.
            mediaPlayer.prepareAsync();
            playState = 1;
        } catch (IOException ex) {
            if (videoUri != null) {
                LOGGER.error("Unable to open content: " + videoUri, ex);
            } else {
                LOGGER.error("Unable to open", ex);
            }
            // Open failures take the same path as player errors, so the listener receives onError.
            playState = -1;
            targetState = -1;
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IllegalArgumentException ex) {
            if (videoUri != null) {
                LOGGER.error("Unable to open content: " + videoUri, ex);
            } else {
                LOGGER.error("Unable to open", ex);
            }
            playState = -1;
            targetState = -1;
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public final boolean isInPlaybackState() {
        // True for states 2 to 6 with a live player, that is prepared, playing, paused, completed
        // or buffering.
        return mediaPlayer != null &&
                playState != -1 &&
                playState != 0 &&
                playState != 1;
    }

    @Override
    public long getDuration() {
        if (isInPlaybackState()) {
            return mediaPlayer.getDuration();
        }
        // Before preparation the duration is reported as -1.
        return -1;
    }

    @Override
    public long getPosition() {
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public final void seekTo(long milliseconds) {
        // Before preparation the position is stored and applied in onPrepared or surfaceChanged. A
        // later seek on a ready player clears it.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo((int) milliseconds);
            this.seekPosition = 0;
        } else {
            this.seekPosition = milliseconds;
        }
    }

    @Override
    public final boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    @SuppressLint("ObsoleteSdkInt")
    public final void play() {
        LOGGER.debug("==>play");
        if (isInPlaybackState()) {
            mediaPlayer.start();
            // A speed requested before preparation is applied right after start.
            if (mPendingPlaySpeed > 0f) {
                setPlaySpeed(mPendingPlaySpeed);
            }
            playState = 3;
        } else {
            LOGGER.debug("isInPlaybackState = false ,not play");
        }
        // Set even when the player is not ready, so onPrepared or surfaceChanged starts playback
        // later.
        targetState = 3;
    }

    @Override
    public final void pause() {
        if (isInPlaybackState()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playState = 4;
            }
        }
        // Set even when nothing was playing, which cancels a deferred start.
        targetState = 4;
    }

    @Override
    public final void release() {
        releasePlayer(true);
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LOGGER.debug("onMeasure, mVideoWidth:" + videoWidth + ", mVideoHeight:" + videoHeight);
        // While the video size is unknown, the default sizing from the measure specs is kept.
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            width = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // The fit works by cross-multiplying. For a 1920x1080 video in an exact 1000x1000
                // spec, 1920*1000 > 1000*1080, so height becomes 1000*1080/1920 = 562 after
                // integer division.
                if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight;        // View too wide for the video. shrink the width
                } else if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth;        // View too tall for the video. shrink the height
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {    // Only the width is fixed. derive the height from it, unless it exceeds an AT_MOST bound.
                int newHeight = width * videoHeight / videoWidth;
                if (heightSpecMode != MeasureSpec.AT_MOST || newHeight <= height) {
                    height = newHeight;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {  // Only the height is fixed. derive the width from it, unless it exceeds an AT_MOST bound.
                int newWidth = height * videoWidth / videoHeight;
                if (widthSpecMode != MeasureSpec.AT_MOST || newWidth <= width) {
                    width = newWidth;
                }
            } else {     // No dimension is fixed. use the video size, reduced to fit any AT_MOST bound while keeping the aspect ratio.
                int w = videoWidth;
                int h = videoHeight;
                if (heightSpecMode == MeasureSpec.AT_MOST && h > height) {
                    w = height * videoWidth / videoHeight;
                    h = height;
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && w > width) {
                    h = width * videoHeight / videoWidth;
                    w = width;
                }
                width = w;
                height = h;
            }
        }
        setMeasuredDimension(width, height);
    }

    // 释放 MediaPlayer 占用的资源
    public final void releasePlayer(boolean requestPlayState) {
        if (mediaPlayer != null) {
            // The player is reset and released, and the playback and speed fields are reset so the
            // next openVideo starts from idle.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            mPendingPlaySpeed = 1f;
            mAppliedPlaySpeed = 0f;
            playState = 0;
            // openVideo passes false to keep the caller's requested state; release() and
            // surfaceDestroyed pass true.
            if (requestPlayState) {
                targetState = 0;
            }

            AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            // Audio focus is abandoned only when a player existed, matching the request made in
            // openVideo.
            audioManager.abandonAudioFocus(null);
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public final Bitmap captureFrame() {
        return VideoUtils.captureFrame(getContext(), getView(), this);
    }

    @Override
    @SuppressLint("ObsoleteSdkInt")
    public void setPlaySpeed(float playSpeed) {
        // A request equal to the applied speed is dropped. After release the applied speed is 0,
        // so any positive speed gets through.
        if (mAppliedPlaySpeed == playSpeed) {
            LOGGER.debug("Already this play speed. Cancel set. PlaySpeed:" + playSpeed);
            return;
        }

        LOGGER.debug("Set play speed, playSpeed: " + playSpeed);
        try {
            if (mediaPlayer == null || !isInPlaybackState()) {
                // Stored here and applied by play() once the player is ready.
                mPendingPlaySpeed = playSpeed;
                return;
            }
            boolean isPlaying = mediaPlayer.isPlaying();
            PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();

            mediaPlayer.setPlaybackParams(playbackParams.setSpeed(playSpeed));

            // Setting a non-zero speed through setPlaybackParams starts playback, so a player that
            // was not playing is paused again.
            if (!isPlaying) mediaPlayer.pause();
            mAppliedPlaySpeed = playSpeed;
            mPendingPlaySpeed = 0f;
            LOGGER.debug("Set play speed success, play speed: " + playSpeed);
        } catch (IllegalStateException | IllegalArgumentException | SecurityException e) {
            // On failure the error is only logged, and the pending and applied speeds stay as they
            // were.
            LOGGER.error(null, e);
        }
    }

    @Override
    public final void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public final void hide() {
        setVisibility(View.GONE);
    }

}
