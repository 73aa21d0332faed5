/*
 * Drives the player's on-screen controls. The constructor finds the bar, cover, loading, lock,
 * mask, album-art and ad views, adds the cast and playlist title buttons, and installs listeners
 * that forward gestures to the PlaybackControls given to bindControls. The player reports back
 * through methods such as setSource (play state), setCastState (audio or video), setPlaylistMode
 * (source type), and setDuration and seekToPosition (progress). setFullscreen shows the control
 * views and setMuted hides them, with the result tracked in controlsVisible. scheduleHideControls
 * posts hideControlsTask on the handler after 3000 ms. Several methods act on the cast-device
 * dialog found under the child-fragment tag "DetectCastDevicesFragment".
 */
package com.welvelix.thvideoplayer.activity;

import app.ui.RunnableAnimationListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.player.PlayState;
import app.player.RepeatMode;
import app.player.SourceType;
import app.player.VideoUtils;
import app.player.VideoView;

import app.core3.Logger2;

import app.dispatch3.TaskRunnable;

import cast.DetectCastDevicesFailedFragment;
import cast.photo.CastDeviceDialogFragment;
import app.ui.handlers.DispatchingCallback;
import cast.PaddingValuesModifier;
import app.ui.handlers.ThumbnailLoader;
import app.ui.listener2.MultiActionClickListener2;

import ads.admob.ActionDispatcher;

import browser.web.file.ora.R;

import com.applovin.impl.xb_2;
import com.welvelix.common.ui.view.TitleBar;

import gam.mediation.CallbackForwarder;

import model.CastState;
import model.DetectState;
import model.PlaySpeed;

import java.util.ArrayList;

public final class PlayerControlPresenter implements VideoPlayerView.PlayerController {
    public final TitleBar.ButtonItem castButtonItem;
    public final VideoCoverView coverView;
    public final VideoBottomBarView bottomBar;
    public final View playlistButton;
    public final ProgressBar loadingBar;
    public final View lockView;
    public final View bottomBarMask;
    public final View titleBarMask;
    public final FrameLayout albumCoverFrame;
    public final ImageView albumCoverImage;
    public final RelativeLayout videoViewContainer;
    public final View adMask;
    public final ViewGroup adContainer;
    public final ImageView adCloseButton;
    public final Fragment fragment;
    public final TitleBar titleBar;
    /**
     * Holds the right-button count the title bar had before this class added its buttons. The
     * ordinal 0 branch of setPlaylistMode never goes below it.
     */
    public final int minRightButtonCount;
    public final Context context;
    public final Handler handler;
    /**
     * scheduleHideControls posts this on handler and cancelHideControls removes it. Each post is
     * preceded by a removal, so at most one is pending.
     */
    public final TaskRunnable hideControlsTask;

    public PlaylistPopupView playlistView;
    public PlaySpeedPopupView playSpeedDialog;
    public static final Logger2 logger = new Logger2(Logger2.buildTag(""));
    /**
     * Speeds offered in the popup, from 0.5 to 4.0. speedIndex points into this array and starts
     * at 2, the 1.0 entry.
     */
    public static final PlaySpeed[] playSpeeds = new PlaySpeed[]{new PlaySpeed("", 0.5f), new PlaySpeed("", 0.75f), new PlaySpeed("", 1.0f), new PlaySpeed("", 1.25f), new PlaySpeed("", 1.5f), new PlaySpeed("", 1.75f), new PlaySpeed("", 2.0f), new PlaySpeed("", 3.0f), new PlaySpeed("", 4.0f)};
    public PlayerCallback playerCallback;
    public SourceType playMode;
    public PaddingValuesModifier videoViewProvider;
    /**
     * Null until bindControls runs. setFullscreen (for local video with the cover not shown) and
     * toggleControls (with the playlist visible) read it without a null check.
     */
    public VideoPlayerView.PlaybackControls playbackController;
    /**
     * True while the title and bottom bars are shown. setFullscreen sets it and setMuted clears
     * it. The cover listener reads it to decide whether a tap hides or shows the controls.
     */
    public boolean controlsVisible;
    public int speedIndex;
    public boolean isCoverShown;
    /**
     * Both flags are toggled by onAdaptScreenClick and set together by onGestureStart from the
     * bottom bar's adapt state.
     */
    public boolean isFlipped;
    public boolean isAdaptedToScreen;
    /**
     * isAudioOnly blocks the auto-hide timer, and isAudioPlaying keeps the cover controls hidden
     * in setFullscreen. setCastState always sets both to the same value.
     */
    public boolean isAudioOnly;
    public boolean isAudioPlaying;
    public PlayState playState;
    public boolean isCoverReady;
    // The player shows its empty state (nothing to play); set and cleared by VideoViewFragment.
    public boolean emptyUiShown = false;

    @SuppressLint("ObsoleteSdkInt")
    public PlayerControlPresenter(
            Fragment fragment, View contentView, TitleBar titleBar) {
        // The initial state is: controls shown, speedIndex 2 (1.0x), an unscaled video and local
        // mode.
        controlsVisible = true;
        speedIndex = 2;
        isCoverShown = false;
        isFlipped = false;
        isAdaptedToScreen = false;
        isAudioPlaying = false;
        isCoverReady = false;
        // The no-argument Handler binds to the current thread's Looper, so the presenter must be
        // built on a thread that has one.
        handler = new Handler();
        hideControlsTask = new TaskRunnable(this, 4);
        playMode = SourceType.Local;
        context = fragment.getContext();
        this.fragment = fragment;
        this.titleBar = titleBar;
        // Read before the cast and playlist buttons are added below.
        minRightButtonCount = titleBar.params.rightButtonCount;
        bottomBar = (VideoBottomBarView) contentView.findViewById(R.id.view_video_bottom_bar);
        coverView = (VideoCoverView) contentView.findViewById(R.id.view_video_cover);
        loadingBar = (ProgressBar) contentView.findViewById(R.id.pb_loading);
        lockView = contentView.findViewById(R.id.lock_view);
        bottomBarMask = contentView.findViewById(R.id.view_bottom_bar_mask);
        titleBarMask = contentView.findViewById(R.id.view_title_bar_mask);
        albumCoverFrame = (FrameLayout) contentView.findViewById(R.id.fl_album_cover);
        videoViewContainer = (RelativeLayout) contentView.findViewById(R.id.rl_video_view);
        albumCoverImage = (ImageView) contentView.findViewById(R.id.iv_album_cover);
        adMask = contentView.findViewById(R.id.ad_mask);
        adContainer = (ViewGroup) contentView.findViewById(R.id.fl_ad_container);
        adCloseButton = (ImageView) contentView.findViewById(R.id.iv_ad_close);
        adCloseButton.setOnClickListener(new MultiActionClickListener2(this, 2));
        // The bottom bar and the cover hand their events back to this presenter through these two
        // listeners.
        bottomBar.setActionListener(new BottomBarActionListener(this));
        coverView.setActionListener(new VideoCoverView.CoverListener() {
            @Override
            public final void onCoverCapture() {
                VideoPlayerView.PlaybackControls controller = playbackController;
                if (controller != null) {
                    VideoUtils.buildMediaInfo(controller.getPlayerState(), playbackController.getCurrentIndex());
                }
            }

            @Override
            public final void onCoverUnlock() {
                // Acts only while isCoverShown is set. It then hides the controls if they are
                // shown and shows them otherwise, like onCoverClick but without the lock check.
                if (isCoverShown) {
                    if (controlsVisible) {
                        setMuted(true);
                    } else {
                        setFullscreen(true);
                    }
                }
            }

            @Override
            public final void onCoverHide() {
                // Hides the controls without a fade.
                setMuted(false);
            }

            @Override
            public final void onToggleControls() {
                VideoPlayerView.PlaybackControls controller = playbackController;
                if (controller != null) {
                    controller.enterPictureInPicture();
                }
            }

            // A cover drag ends here. It seeks, restarts the hide timer only while the controls
            // are up, and clears the dragging mark set in onSeekStart.
            @Override
            public final void onSeekProgress(long pos) {
                VideoPlayerView.PlaybackControls controller = playbackController;
                if (controller != null) {
                    controller.seekTo(pos);
                }
                if (controlsVisible) {
                    scheduleHideControls();
                }
                bottomBar.setIsMutedByDragging(false);
            }

            @Override
            public final void onFullscreenToggle() {
                VideoPlayerView.PlaybackControls controller = playbackController;
                if (controller != null) {
                    controller.toggleFullscreen();
                }
                coverView.hideProgressHint();
            }

            @Override
            public final void onVolumeChanged(float volume) {
                VideoPlayerView.PlaybackControls controller = playbackController;
                if (controller != null) {
                    controller.setVolumeLevel(volume);
                }
            }

            @Override
            public final void onDragEnd(float x) {
                VideoPlayerView.PlaybackControls controller = playbackController;
                if (controller != null) {
                    controller.exitPictureInPicture();
                }
                if (controlsVisible) {
                    scheduleHideControls();
                }
            }

            @Override
            public final void onSpeedChanged(float value) {
                VideoPlayerView.PlaybackControls controller = playbackController;
                if (controller != null) {
                    controller.setSpeed(value);
                }
            }

            @Override
            public final void onSeekStart(long x) {
                // A cover drag starts here. It pauses the hide timer while the controls are up and
                // marks the bottom bar as dragging until onSeekProgress clears it.
                VideoPlayerView.PlaybackControls controller = playbackController;
                if (controller != null) {
                    controller.setBufferPosition(x);
                }
                if (controlsVisible) {
                    cancelHideControls();
                }
                bottomBar.setIsMutedByDragging(true);
            }

            @Override
            public final void onSeekPosition(long pos) {
                // Updates the bottom bar during the drag. The seek itself waits for
                // onSeekProgress.
                bottomBar.setCurrentPosition(pos);
                VideoPlayerView.PlaybackControls controller = playbackController;
                if (controller != null) {
                    controller.setTimeBar(pos);
                }
            }

            @Override
            public final float getProgress() {
                // Returns 0 while no controller is bound, as getVolumeLevel below also does.
                float currentPosition = 0.0f;
                VideoPlayerView.PlaybackControls controller = playbackController;
                if (controller != null) {
                    currentPosition = controller.getCurrentPosition();
                }
                return currentPosition;
            }

            @Override
            public final float getVolumeLevel() {
                float volume = 0.0f;
                VideoPlayerView.PlaybackControls controller = playbackController;
                if (controller != null) {
                    volume = controller.getVolume();
                }
                return volume;
            }

            @Override
            public final PlayState getPlayState() {
                return playState;
            }

            @Override
            public final void onCoverClick() {
                VideoPlayerView.PlaybackControls controller = playbackController;
                // A tap toggles the controls unless the controller reports a lock. With no
                // controller bound, the tap still toggles.
                if (controller == null || !controller.isLocked()) {
                    if (controlsVisible) {
                        setMuted(true);
                    } else {
                        setFullscreen(true);
                    }
                }
            }

            @Override
            public final void onDoubleTap() {
                // Hides the controls without a fade, then shows them again, which restarts the
                // hide timer when the conditions for it hold.
                setMuted(false);
                setFullscreen(true);
            }

            @Override
            public final void onGestureStart() {
                View videoView = getVideoView();
                if (videoView != null) {
                    // An adapt state of 1 marks the view as adapted and 0 as original. Any other
                    // value leaves both flags unchanged.
                    int gestureType = bottomBar.getAdaptState(videoView);
                    if (gestureType == 1) {
                        isAdaptedToScreen = true;
                        isFlipped = true;
                    } else if (gestureType == 0) {
                        isAdaptedToScreen = false;
                        isFlipped = false;
                    }
                }
            }

            @Override
            public final void onAspectRatioChanged(float ratio) {
                float aspectRatio;
                setMuted(true);
                VideoPlayerView.PlaybackControls controller = playbackController;
                if (controller != null) {
                    // A ratio of 0 falls back to the current playSpeeds entry, for example 1.0 at
                    // the default speedIndex of 2.
                    if (ratio == 0.0f) {
                        aspectRatio = playSpeeds[speedIndex].speed;
                    } else {
                        aspectRatio = ratio;
                    }
                    controller.setAspectRatio(aspectRatio, false);
                }
            }

            @Override
            public final void onNextItem(float x) {
                VideoPlayerView.PlaybackControls controller = playbackController;
                if (controller != null) {
                    controller.nextItem();
                }
                // Pauses the hide timer while the controls are up. Nothing in this callback
                // restarts it.
                if (controlsVisible) {
                    cancelHideControls();
                }
            }

            @Override
            public final void onOverlayHide(float x) {
                VideoPlayerView.PlaybackControls controller = playbackController;
                if (controller != null) {
                    controller.hideControlsOverlay();
                }
            }

            @Override
            public final void onCoverReset(float x) {
                VideoPlayerView.PlaybackControls controller = playbackController;
                if (controller != null) {
                    controller.hideSettings();
                }
            }
        });
        titleBar.setTitleBackgroundColor(Color.parseColor(""));
        castButtonItem = new TitleBar.ButtonItem(new TitleBar.IconInfo(R.drawable.ic_movie_cast), new TitleBar.TextInfo(""), new DispatchingCallback(this, 0));
        titleBar.addButton(castButtonItem);
        // Inflated without a parent. setViewSize writes the position text into its tv_playlist
        // child.
        playlistButton = View.inflate(context, R.layout.title_button_view_playlist, null);
        TitleBar.ButtonItem customView2 = new TitleBar.ButtonItem();
        String string = context.getString(R.string.playlist);
        customView2.text = new TitleBar.TextInfo(string);
        customView2.customView = playlistButton;
        customView2.clickListener = new com.google.ads.mediation.unity.g_2(this, 3);
        titleBar.addButton(customView2);
        ((LockView) lockView).setLockViewCallback(new ActionDispatcher(this));
    }

    @Override
    public final void setSource(PlayState playState, boolean sync) {
        this.playState = playState;
        // Branches on the enum's declaration order. Ordinal 0 and ordinals above 4 only store the
        // state. Every branch except 4 also clears the ad views through reset() and restarts the
        // hide timer while the controls are up.
        switch (playState.ordinal()) {
            case 1:
                bottomBar.state = VideoBottomBarView.BottomBarState.Loading;
                bottomBar.updateViews();
                reset();
                if (controlsVisible) {
                    scheduleHideControls();
                    return;
                }
                return;
            case 2:
                // Hides the loading bar that the ordinal 3 branch may have shown, sets the bar to
                // Playing and, when sync is set, shows the controls.
                onBackPressed();
                bottomBar.state = VideoBottomBarView.BottomBarState.Playing;
                bottomBar.updateViews();
                if (sync) {
                    setFullscreen(true);
                }
                reset();
                if (controlsVisible) {
                    scheduleHideControls();
                    return;
                }
                return;
            case 3:
                // Shows the loading bar only when playMode is Local.
                if (playMode == SourceType.Local) {
                    play();
                }
                reset();
                if (controlsVisible) {
                    scheduleHideControls();
                    return;
                }
                return;
            case 4:
                onBackPressed();
                bottomBar.state = VideoBottomBarView.BottomBarState.Paused;
                bottomBar.updateViews();
                // The cover's paused state is drawn only while the cover is shown.
                if (isCoverShown) {
                    coverView.showPausedState();
                }
                if (sync) {
                    setFullscreen(true);
                    return;
                }
                return;
            default:
        }
    }

    @Override
    public final void play() {
        // Paired with onBackPressed, which hides the same loading bar. setSource calls both.
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onBackPressed() {
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public final void retry() { }

    @Override
    public final void bindControls(VideoPlayerView.PlaybackControls controls) {
        playbackController = controls;
    }

    @Override
    public final void setCastState(CastState castState) {
        // Ignored unless playMode is Local.
        if (playMode == SourceType.Local) {
            StringBuilder sb = new StringBuilder();
            sb.append("updatePlayType, uri:" + castState.uri + "" + castState.mediaId + ", isAudio:" + castState.isAudio);
            logger.debug(sb.toString());
            // For audio, the adapt-to-screen button is disabled at half opacity, the album art
            // replaces the video container, and isAudioOnly stops the auto-hide timer.
            if (castState.isAudio) {
                bottomBar.adaptScreenButton.setEnabled(false);
                bottomBar.adaptScreenButton.setAlpha(0.5f);
                isAudioPlaying = true;
                coverView.hideControls();
                albumCoverFrame.setVisibility(View.VISIBLE);
                ThumbnailLoader.load(context, castState, albumCoverImage);
                videoViewContainer.setVisibility(View.GONE);
                isAudioOnly = true;
                return;
            }
            bottomBar.adaptScreenButton.setEnabled(true);
            bottomBar.adaptScreenButton.setAlpha(1.0f);
            isAudioPlaying = false;
            // The cover controls come back only if the control bars are currently shown.
            if (controlsVisible) {
                coverView.showControls();
            }
            albumCoverFrame.setVisibility(View.GONE);
            videoViewContainer.setVisibility(View.VISIBLE);
            isAudioOnly = false;
        }
    }

    @Override
    public final void pause() {
        if (playbackController != null) {
            VideoUtils.buildMediaInfo(playbackController.getPlayerState(), playbackController.getCurrentIndex());
        }
    }

    @Override
    public final void stop() {
        // Marks the cover as prepared. Progress gestures are re-enabled only when playMode is
        // Local.
        coverView.prepared = true;
        if (playMode == SourceType.Local) {
            coverView.progressGestureEnabled = true;
        }
    }

    @Override
    public final void seekTo(int pos) {
        // The fragment must be attached before its child fragment manager is used. Otherwise no
        // dialog is shown.
        if (fragment.isAdded() && fragment.getContext() != null) {
            DetectCastDevicesFailedFragment.newInstance(pos).showDialog(fragment, "DetectCastDevicesFailedFragment");
        }
    }

    @Override
    public final void seekToPosition(long pos, boolean syncPosition) {
        // The bottom bar gets the raw position and the cover a copy clamped to [0, duration]. For
        // example, -1 becomes 0 and duration + 500 becomes duration.
        bottomBar.setCurrentPosition(pos);
        long position = pos;
        if (position < 0L) {
            position = 0L;
        }
        long duration = coverView.duration;
        coverView.currentPosition = position > duration ? duration : position;
        coverView.updateProgress(syncPosition);
    }

    @Override
    public final void release() { }

    @Override
    public final void destroy() {
        if (bottomBar != null) {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that isn't
            // registered, so this must run at most once per registration.
            bottomBar.context.unregisterReceiver(bottomBar.receiver);
        }
    }

    @Override
    public final void setTitle(String name) {
        titleBar.setTitleText(name);
    }

    @Override
    public final void setPlaySpeed(float value) {
        // A linear search with exact Float.compare matching. A value of 1.25 selects index 3. A
        // value not in the table, such as 1.1, leaves speedIndex unchanged, so the old label
        // stays.
        int i = 0;
        while (true) {
            PlaySpeed[] playSpeedArr = playSpeeds;
            if (i >= playSpeedArr.length) {
                break;
            } else if (Float.compare(playSpeedArr[i].speed, value) == 0) {
                speedIndex = i;
                break;
            } else {
                i++;
            }
        }
        bottomBar.playSpeedButton.setText(playSpeeds[speedIndex].label);
        bottomBar.refreshPlaySpeed();
    }

    @Override
    public final void setPlaylistMode(SourceType type) {
        // playMode starts as Local, so a first call with Local returns here without touching any
        // views.
        if (playMode == type) {
            String logStr = "Mode(" + type.toString() + ") doesn't change. Cancel update";
            logger.debug(logStr);
            return;
        }
        playMode = type;
        if (type == SourceType.Remote) {
            albumCoverFrame.setVisibility(View.GONE);
        } else {
            albumCoverFrame.setVisibility(View.VISIBLE);
        }
        // Branches on declaration order like setSource. The two branches write is_remote_playing
        // as false and true to the th_video_player_config preferences, and apply() stores the
        // value asynchronously.
        switch (type.ordinal()) {
            case 0:
                SharedPreferences preferences = context.getSharedPreferences("th_video_player_config", Context.MODE_PRIVATE);
                SharedPreferences.Editor config = preferences != null ? preferences.edit() : null;
                if (config != null) {
                    config.putBoolean("is_remote_playing", false).apply();
                }
                // The ordinal 0 branch turns gestures back on and shows the cast button. The
                // right-button count is at least 3, so a title bar that started with 2 shows 3 and
                // one that started with 4 keeps 4.
                coverView.progressGestureEnabled = true;
                coverView.touchGestureEnabled = true;
                coverView.setIsInRemoteMode(false);
                if (castButtonItem != null) {
                    castButtonItem.visible = true;
                    titleBar.setRightButtonCount(Math.max(minRightButtonCount, 3));
                    titleBar.refreshButtons();
                }
                if (bottomBar != null) {
                    bottomBar.updateViews();
                    bottomBar.playSpeedButton.setVisibility(View.VISIBLE);
                    bottomBar.optionButton.setVisibility(View.VISIBLE);
                    bottomBar.toolButton.setVisibility(View.VISIBLE);
                    bottomBar.adaptScreenButton.setVisibility(View.VISIBLE);
                    bottomBar.moreButton.setVisibility(View.VISIBLE);
                }
                coverView.showControls();
                return;
            case 1:
                SharedPreferences preferences2 = context.getSharedPreferences("th_video_player_config", Context.MODE_PRIVATE);
                SharedPreferences.Editor config2 = preferences2 != null ? preferences2.edit() : null;
                if (config2 != null) {
                    config2.putBoolean("is_remote_playing", true).apply();
                }
                // The ordinal 1 branch turns gestures off and hides the cover controls. It also
                // removes the cast button with the count fixed at 2, switches the bottom bar to
                // remote mode and shows the controls.
                coverView.progressGestureEnabled = false;
                coverView.touchGestureEnabled = false;
                coverView.hideControls();
                coverView.setIsInRemoteMode(true);
                castButtonItem.visible = false;
                titleBar.setRightButtonCount(2);
                titleBar.refreshButtons();
                if (bottomBar != null) {
                    bottomBar.enterRemoteMode();
                }
                setFullscreen(true);
                return;
            default:
        }
    }

    @Override
    public final void showControls() {
        VideoBottomBarView view = bottomBar;
        // previous() already updates the bottom bar and the playlist mode icon. The bar is then
        // updated once more.
        previous();
        view.updateViews();
    }

    @Override
    public final void hideControls() {
        bottomBar.updatePrevNextButtons();
    }

    @Override
    public final boolean isPlaying() {
        // Reports whether the ad mask is visible, which reset() turns off.
        return adMask.getVisibility() == View.VISIBLE;
    }

    @Override
    public final void reset() {
        adMask.setVisibility(View.GONE);
        adCloseButton.setVisibility(View.GONE);
        adContainer.setVisibility(View.GONE);
    }

    @Override
    public final void setDuration(long duration) {
        // Both views keep the duration. The cover's copy is the upper bound used when positions
        // are clamped.
        bottomBar.setDuration(duration);
        coverView.setDuration(duration);
    }

    @Override
    public final void setDetectState(DetectState detectState) {
        // Forwards the state only if the cast-device dialog is currently added under its tag.
        // Otherwise the state is dropped.
        if (fragment.isAdded() && fragment.getContext() != null) {
            CastDeviceDialogFragment detectFragment = (CastDeviceDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("DetectCastDevicesFragment");
            if (detectFragment != null) {
                detectFragment.setDetectState(detectState);
            }
        }
    }

    @Override
    public final void setFullscreen(boolean animate) {
        logger.debug("Show controller view");
        logger.debug("Show controller view");
        // The control views are shown only when they are currently hidden.
        if (!controlsVisible) {
            controlsVisible = true;
            if (playMode == SourceType.Remote) {
                // Restores the upper bar that setMuted hides in remote mode.
                ViewGroup view2 = (ViewGroup) bottomBar.findViewById(R.id.rl_upper_bar);
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                }
            }
            Animation fadeInAnimation2 = null;
            if (!controlsVisible && animate) {
                fadeInAnimation2 = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            }
            // While the cover is shown, the title and bottom bars stay hidden and only the lock
            // view appears.
            if (!isCoverShown) {
                titleBar.clearAnimation();
                titleBar.setVisibility(View.VISIBLE);
                if (fadeInAnimation2 != null) {
                    fadeInAnimation2.setAnimationListener(new RunnableAnimationListener());
                    titleBar.startAnimation(fadeInAnimation2);
                }
                bottomBar.clearAnimation();
                if (fadeInAnimation2 != null) {
                    bottomBar.startAnimation(fadeInAnimation2);
                }
                bottomBar.setVisibility(View.VISIBLE);
                if (!isAudioPlaying && playMode == SourceType.Local) {
                    coverView.showControls();
                    // Media info is built only for a current index above 0 and below the player
                    // state's count. Index 3 with a count of 5 passes, but index 0 or index 5 does
                    // not.
                    int playIndex = playbackController.getCurrentIndex();
                    if (playIndex > 0 && playbackController.getPlayerState().getCount() > playIndex) {
                        VideoUtils.buildMediaInfo(playbackController.getPlayerState(), playIndex);
                    }
                }
                bottomBarMask.setVisibility(View.VISIBLE);
                titleBarMask.setVisibility(View.VISIBLE);
            }
            LockView lockView2 = (LockView) lockView;
            lockView2.clearAnimation();
            if (fadeInAnimation2 != null) {
                lockView2.startAnimation(fadeInAnimation2);
            }
            lockView2.setVisibility(View.VISIBLE);
            // Restarts the hide countdown. scheduleHideControls posts it only for a playing local
            // video that isn't audio-only.
            scheduleHideControls();
            if (!isCoverShown) {
                VideoPlayerView.PlaybackControls controls = playbackController;
                if (controls != null) {
                    controls.onVisibilityChanged(true);
                }
            }
        } else {
            // When the controls are already visible, the pending hide is cancelled and nothing is
            // shown again.
            logger.debug("Is showing, cancel show");
            cancelHideControls();
        }
    }

    @Override
    public final void setMuted(boolean animate) {
        Animation fadeOutAnimation2 = null;
        // The fade is chosen before controlsVisible is cleared, so hiding controls that are
        // already hidden skips the animation.
        if (controlsVisible && animate) {
            fadeOutAnimation2 = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        }
        if (playMode == SourceType.Remote) {
            ViewGroup view2 = (ViewGroup) bottomBar.findViewById(R.id.rl_upper_bar);
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
        }
        titleBar.hideWithAnimation(fadeOutAnimation2);
        // Views that are already GONE aren't animated again, so a repeated hide doesn't replay the
        // fade.
        if (bottomBar.getVisibility() != View.GONE) {
            bottomBar.clearAnimation();
            if (fadeOutAnimation2 != null) {
                bottomBar.startAnimation(fadeOutAnimation2);
            }
            bottomBar.setVisibility(View.GONE);
        }
        bottomBarMask.setVisibility(View.GONE);
        titleBarMask.setVisibility(View.GONE);
        coverView.hideControls();
        coverView.overlayView.setVisibility(View.GONE);
        LockView lockView2 = (LockView) lockView;
        if (lockView2.getVisibility() != View.GONE) {
            lockView2.clearAnimation();
            if (fadeOutAnimation2 != null) {
                lockView2.startAnimation(fadeOutAnimation2);
            }
            lockView2.setVisibility(View.GONE);
        }
        // Cleared after the views are hidden. The controller is told on every call, even when
        // nothing was visible.
        controlsVisible = false;
        VideoPlayerView.PlaybackControls controls = playbackController;
        if (controls != null) {
            controls.onVisibilityChanged(false);
        }
    }

    @Override
    public final void toggleControls() {
        // Refreshes the playlist only while it is visible. It reuses the playlist's own index and
        // repeat mode with the controller's current player state.
        if (playlistView != null && playlistView.getVisibility() == View.VISIBLE) {
            playlistView.show(playbackController.getPlayerState(), playlistView.currentIndex, playlistView.repeatMode);
        }
    }

    public final void scheduleHideControls() {
        // Controls only auto-hide while a local video is playing
        if (!isAudioOnly && playState == PlayState.Playing && playMode == SourceType.Local) {
            // Each call restarts the 3000 ms countdown, so every interaction that calls this keeps
            // the controls up longer. When the condition fails, a hide that is already posted
            // stays in place.
            cancelHideControls();
            logger.debug("startPendingToHideControls");
            handler.removeCallbacks(hideControlsTask);
            handler.postDelayed(hideControlsTask, 3000L);
        }
    }

    public final void cancelHideControls() {
        // Also used to pause the timer when a drag starts. The hide waits until
        // scheduleHideControls posts it again.
        handler.removeCallbacks(hideControlsTask);
    }

    @Override
    public final void setRepeatMode(RepeatMode mode) {
        bottomBar.setVideoPlayRepeatMode(mode);
        // playlistView may be null, in which case only the bottom bar takes the mode.
        if (playlistView != null) {
            playlistView.setVideoPlayRepeatMode(mode);
        }
    }

    @Override
    public final void openPlaylist() {
        // dismissAllowingStateLoss also works after the host's state is saved, where a plain
        // dismiss would throw.
        if (fragment.isAdded() && fragment.getContext() != null) {
            CastDeviceDialogFragment detectFragment = (CastDeviceDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("DetectCastDevicesFragment");
            if (detectFragment != null) {
                detectFragment.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public final void next() {
        if (fragment.isAdded() && fragment.getContext() != null) {
            // An open dialog only gets an empty device list. Otherwise a new dialog is shown and
            // three result keys are wired back to this presenter.
            CastDeviceDialogFragment audioCastFragment = (CastDeviceDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("DetectCastDevicesFragment");
            if (audioCastFragment != null) {
                audioCastFragment.setDevices(new ArrayList<>());
                return;
            }
            new CastDeviceDialogFragment().show(fragment.getChildFragmentManager(), "DetectCastDevicesFragment");
            // The listeners are tied to the fragment's lifecycle, and each replaces any earlier
            // listener on the same key, so repeated calls don't stack them.
            fragment.getChildFragmentManager().setFragmentResultListener("cast_data_selected", fragment, new CallbackForwarder(this));
            fragment.getChildFragmentManager().setFragmentResultListener("detect_cast_cancelled", fragment, new xb_2(this));
            fragment.getChildFragmentManager().setFragmentResultListener("re_detect_triggered", fragment, new com.applovin.impl.sdk.nativeAd.c_2(this, 2));
        }
    }

    @Override
    public final void previous() {
        bottomBar.updateViews();
        if (playlistView != null) {
            playlistView.updateModeIcon();
        }
    }

    public final void setVideoViewProvider(PaddingValuesModifier provider) {
        // The cover view gets the same provider. getVideoView reads through the stored copy.
        videoViewProvider = provider;
        coverView.setVideoViewFetcher(provider);
    }

    @Override
    public final void setPlaylist(ArrayList videos) {
        // The list goes to the cast-device dialog's setDevices, and only while that dialog is
        // added.
        if (fragment.isAdded() && fragment.getContext() != null) {
            CastDeviceDialogFragment detectFragment = (CastDeviceDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("DetectCastDevicesFragment");
            if (detectFragment != null) {
                detectFragment.setDevices(videos);
            }
        }
    }

    public final View getVideoView() {
        // Returns null when no provider is set or the provider has no VideoView. Both callers skip
        // their work in that case.
        if (videoViewProvider != null) {
            VideoView provider = videoViewProvider.getVideoView();
            if (provider != null) {
                return provider.getView();
            }
        }
        return null;
    }

    @Override
    public final void setViewSize(int pageIndex, int pageCount) {
        bottomBar.updatePrevNextButtons();
        // The position is shown one-based, so pageIndex 0 of 5 reads "1/5".
        String title = (pageIndex + 1) + "/" + pageCount;
        if (playlistButton != null) {
            TextView titleView = (TextView) playlistButton.findViewById(R.id.tv_playlist);
            if (titleView != null) {
                titleView.setText(title);
            }
        }
        // The popup's page labels and current index are updated only while the popup is visible.
        if (playlistView != null && playlistView.getVisibility() == View.VISIBLE) {
            ((TextView) playlistView.findViewById(R.id.playlist_curr_page)).setText(String.valueOf(pageIndex + 1));
            ((TextView) playlistView.findViewById(R.id.playlist_total_page)).setText(String.valueOf(pageCount));
            playlistView.setCurrentIndex(pageIndex);
        }
    }

    public interface PlayerCallback {
    }
}
