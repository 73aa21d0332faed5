/*
 * Drives the video player's on-screen controls: the title bar, bottom bar, gesture cover, lock
 * view, loading spinner, ad overlay and the album cover used for audio. The constructor finds the
 * views under the root view, attaches the cover and bottom-bar listeners, and adds cast and
 * playlist buttons to the title bar. The player pushes state in through the PlayerController
 * methods, such as setSource, setCastState, setPlaylistMode and seekToPosition. User actions go
 * out through playerListener, which stays null until bindControls is called. setFullscreen shows
 * the controls and setMuted hides them, both tracked in controlsVisible. scheduleHideControls
 * posts hideControlsRunnable for 3000 ms, and only while a local, non-audio source is playing.
 */
package app.cast.control;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import analytics.AnalyticsTracker;
import analytics.EventParams;

import app.ui.RunnableAnimationListener;

import browser.web.file.ora.R;

import cast.photo.CastDeviceDialogFragment;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.activity.LockView;
import com.welvelix.thvideoplayer.activity.PlaySpeedPopupView;
import com.welvelix.thvideoplayer.activity.PlaylistPopupView;
import com.welvelix.thvideoplayer.activity.VideoBottomBarView;
import com.welvelix.thvideoplayer.activity.VideoCoverView;
import com.welvelix.thvideoplayer.activity.VideoPlayerView;

import app.player2.CallbackDispatcher;

import nc.g0_2;
import app.media3.EventForwarder;
import listeners.FragmentResultForwarder;
import nc.f0_2;

import app.core3.Logger2;

import model.CastState;
import model.DetectState;
import model.PlaySpeed;

import app.player.PlayState;
import app.player.RepeatMode;
import app.player.SourceType;
import app.player.VideoUtils;
import app.player.VideoView;

import cast.DetectCastDevicesFailedFragment;
import cast.PaddingValuesModifier;
import app.ui.handlers.ThumbnailLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class VideoPlayerPresenter implements VideoPlayerView.PlayerController {

    /**
     * Nine speeds in ascending order, from 0.5x to 4x. speedIndex points into this array, and its
     * default of 2 selects 1x. setPlaySpeed finds an entry by exact float match. The speed popup
     * reports a position in this array.
     */
    public static final PlaySpeed[] PLAY_SPEEDS = {
            new PlaySpeed("", 0.5f),
            new PlaySpeed("", 0.75f),
            new PlaySpeed("", 1f),
            new PlaySpeed("", 1.25f),
            new PlaySpeed("", 1.5f),
            new PlaySpeed("", 1.75f),
            new PlaySpeed("", 2f),
            new PlaySpeed("", 3f),
            new PlaySpeed("", 4f),
    };
    public static final Logger2 LOG = new Logger2(Logger2.createTag(""));
    @NonNull
    public final Context context;

    @NonNull
    public final Fragment fragment;

    @NonNull
    public final TitleBar titleBar;
    /**
     * Right-button count read from the title bar config at construction. Local mode restores the
     * larger of this count and 3; Remote mode forces 2.
     */
    public final int maxRightButtons;

    @NonNull
    public final VideoBottomBarView bottomBarView;

    @NonNull
    public final VideoCoverView coverView;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final View lockView;

    /**
     * The title-bar cast button. Remote mode hides it and Local mode shows it again.
     */
    public final TitleBar.ButtonItem castButtonItem;

    @NonNull
    public final View bottomBarMask;

    @NonNull
    public final View titleBarMask;

    /**
     * Shown in place of videoContainer while a local source is audio (see setCastState). Remote
     * mode hides it.
     */
    public final FrameLayout albumCoverContainer;

    public final ImageView albumCoverImage;

    @NonNull
    public final RelativeLayout videoContainer;

    /**
     * The ad container, its mask and its close button are hidden together by reset. isPlaying
     * reports whether the mask is visible.
     */
    @NonNull
    public final ViewGroup adContainer;

    @NonNull
    public final View adMask;

    @NonNull
    public final ImageView adCloseButton;

    /**
     * Custom title-button view. setViewSize writes the one-based "position/total" text into its
     * tv_playlist child.
     */
    @NonNull
    public final View playlistButtonView;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the presenter. It carries only the delayed hideControlsRunnable.
     */
    public final Handler handler = new Handler();
    /**
     * Null until bindControls. Most callbacks check it for null first. setFullscreen's local path,
     * toggleControls, hasNext, hasPrevious and onSpeedSelected call it directly, so they need it
     * bound.
     */
    @Nullable
    public VideoPlayerView.PlaybackControls playerListener;
    /**
     * Set through setVideoViewFetcher. getVideoView returns null until then.
     */
    @Nullable
    public PaddingValuesModifier videoViewFetcher;
    /**
     * Starts true. setFullscreen does nothing beyond cancelling the pending hide while this is
     * true, and setMuted always leaves it false.
     */
    public boolean controlsVisible = true;
    @Nullable
    public PlaylistPopupView playlistView;
    @Nullable
    public PlaySpeedPopupView speedPanel;
    /**
     * Index into PLAY_SPEEDS. It stays at its last value when setPlaySpeed finds no match.
     */
    public int speedIndex = 2;

    /**
     * When true, setFullscreen shows only the lock view, skipping the title bar, the bottom bar
     * and the masks, and does not notify playerListener. onCoverUnlock acts only in this state.
     */
    public boolean isCoverVisibleOnly = false;
    /**
     * Last state given to setSource, and null before the first call. While it is null or not
     * Playing, scheduleHideControls posts nothing.
     */
    public PlayState playState;
    /**
     * Starts as Local. setPlaylistMode ignores a value equal to this.
     */
    public SourceType playMode;

    /**
     * isScaledToFit and isAdaptedToScreen are flipped by onAdaptScreenClick and re-synced from the
     * bottom bar in onGestureStart.
     */
    public boolean isScaledToFit = false;
    public boolean isAdaptedToScreen = false;
    /**
     * Set for local audio sources. It keeps setFullscreen from showing the cover's controls.
     */
    public boolean isMutedForAudio = false;
    public boolean isCoverLocked = false;
    /**
     * True while a local audio source is shown. It blocks the auto-hide timer in
     * scheduleHideControls.
     */
    public boolean isAudioPlaying;
    public PlayerCallbackHolder callbackHolder;

    @SuppressLint("ObsoleteSdkInt")
    public VideoPlayerPresenter(@NonNull Fragment fragment, @NonNull View rootView, @NonNull TitleBar titleBar) {
        playMode = SourceType.Local;
        context = fragment.getContext();
        this.fragment = fragment;

        this.titleBar = titleBar;
        maxRightButtons = titleBar.config.rightButtonCount;
        VideoBottomBarView bottomBarView = rootView.findViewById(R.id.view_video_bottom_bar);
        this.bottomBarView = bottomBarView;
        // Bottom-bar actions such as play, seek and next go through PlayerControlsListener.
        bottomBarView.setActionListener(new PlayerControlsListener());

        VideoCoverView coverView = rootView.findViewById(R.id.view_video_cover);
        this.coverView = coverView;
        // Cover gestures are forwarded to playerListener. The auto-hide timer is cancelled when a
        // drag starts and restarted when it ends, so the controls stay up during a drag.
        coverView.setActionListener(new VideoCoverView.CoverListener() {
            @Override
            public void onSeekPosition(long pos) {
                // The bottom bar follows the drag position even when no player is bound.
                bottomBarView.setCurrentPosition(pos);
                if (playerListener != null) {
                    playerListener.setTimeBar(pos);
                }
            }

            @Override
            public PlayState getPlayState() {
                return playState;
            }

            @Override
            public void onSeekProgress(long pos) {
                if (playerListener != null) {
                    playerListener.seekTo(pos);
                }
                // Restarts the hide countdown after a seek, and clears the dragging flag that
                // onSeekStart set.
                if (controlsVisible) {
                    scheduleHideControls();
                }
                bottomBarView.setIsMutedByDragging(false);
            }

            @Override
            public void onSeekStart(long pos) {
                if (playerListener != null) {
                    playerListener.setBufferPosition(pos);
                }
                // Stops a pending hide so the controls stay up while the user drags.
                if (controlsVisible) {
                    cancelHideControls();
                }
                bottomBarView.setIsMutedByDragging(true);
            }

            @Override
            public void onToggleControls() {
                if (playerListener != null) {
                    playerListener.enterPictureInPicture();
                }
            }

            @Override
            public void onDoubleTap() {
                // setMuted leaves controlsVisible false, so the following setFullscreen always
                // gets past its early return. The result is a hide without animation, then a show
                // with fade-in.
                setMuted(false);
                setFullscreen(true);
            }

            @Override
            public void onCoverUnlock() {
                // Toggles the controls only in cover-only mode: visible ones fade out, hidden ones
                // fade in.
                if (isCoverVisibleOnly) {
                    if (controlsVisible) {
                        setMuted(true);
                    } else {
                        setFullscreen(true);
                    }
                }
            }

            @Override
            public float getProgress() {
                if (playerListener != null) {
                    return playerListener.getCurrentPosition();
                }
                return 0;
            }

            @Override
            public void onCoverClick() {
                // Taps are ignored while the player is locked. Otherwise the tap toggles the
                // controls with animation.
                if (playerListener != null && playerListener.isLocked()) {
                    return;
                }
                if (controlsVisible) {
                    setMuted(true);
                } else {
                    setFullscreen(true);
                }
            }

            @Override
            public void onAspectRatioChanged(float diff) {
                // Hides the controls, then passes diff to setAspectRatio with false. A diff of 0
                // is replaced by the current speed value; for example, speedIndex 2 sends 1.0.
                setMuted(true);
                if (playerListener != null) {
                    float delta = diff == 0 ? PLAY_SPEEDS[speedIndex].speed : diff;
                    playerListener.setAspectRatio(delta, false);
                }
            }

            @Override
            public void onSpeedChanged(float offset) {
                if (playerListener != null) {
                    playerListener.setSpeed(offset);
                }
            }

            @Override
            public void onCoverHide() {
                // Hides the controls without a fade.
                setMuted(false);
            }

            @Override
            public void onFullscreenToggle() {
                if (playerListener != null) {
                    playerListener.toggleFullscreen();
                }
                // Clears the cover's progress hint after the fullscreen toggle.
                coverView.hideProgressHint();
            }

            @Override
            public float getVolumeLevel() {
                if (playerListener != null) {
                    return playerListener.getVolume();
                }
                return 0;
            }

            @Override
            public void onOverlayHide(float diff) {
                if (playerListener != null) {
                    playerListener.hideControlsOverlay();
                }
            }

            @Override
            public void onNextItem(float diff) {
                if (playerListener != null) {
                    playerListener.nextItem();
                }
                // Cancels the pending hide after moving to the next item. onDragEnd below
                // schedules it again.
                if (controlsVisible) {
                    cancelHideControls();
                }
            }

            @Override
            public void onDragEnd(float diff) {
                if (playerListener != null) {
                    playerListener.exitPictureInPicture();
                }
                if (controlsVisible) {
                    scheduleHideControls();
                }
            }

            @Override
            public void onCoverCapture() {
                if (playerListener != null) {
                    VideoUtils.buildMediaInfo(playerListener.getPlayerState(), playerListener.getCurrentIndex());
                }
            }

            @Override
            public void onCoverReset(float diff) {
                if (playerListener != null) {
                    playerListener.hideSettings();
                }
            }

            @Override
            public void onVolumeChanged(float diff) {
                if (playerListener != null) {
                    playerListener.setVolumeLevel(diff);
                }
            }

            @Override
            public void onGestureStart() {
                View videoView = getVideoView();
                if (videoView != null) {
                    int size = bottomBarView.getAdaptState(videoView);
                    if (size == 1) {
                        isAdaptedToScreen = true;
                        isScaledToFit = true;
                    } else if (size == 0) {
                        isAdaptedToScreen = false;
                        isScaledToFit = false;
                    }
                }
            }
        });

        loadingProgress = rootView.findViewById(R.id.pb_loading);
        lockView = rootView.findViewById(R.id.lock_view);
        bottomBarMask = rootView.findViewById(R.id.view_bottom_bar_mask);
        titleBarMask = rootView.findViewById(R.id.view_title_bar_mask);

        albumCoverContainer = rootView.findViewById(R.id.fl_album_cover);
        videoContainer = rootView.findViewById(R.id.rl_video_view);
        albumCoverImage = rootView.findViewById(R.id.iv_album_cover);

        adMask = rootView.findViewById(R.id.ad_mask);
        adContainer = rootView.findViewById(R.id.fl_ad_container);
        adCloseButton = rootView.findViewById(R.id.iv_ad_close);

        titleBar.setTitleBackgroundColor(Color.parseColor(""));

        castButtonItem = new TitleBar.ButtonItem(new TitleBar.IconRes(R.drawable.ic_movie_cast), new TitleBar.ButtonLabel(""), new EventForwarder(this, 5));
        titleBar.addButton(castButtonItem);

        // Inflated with no parent because the title bar hosts it as the button's customView.
        playlistButtonView = View.inflate(context, R.layout.title_button_view_playlist, null);
        TitleBar.ButtonItem playlist = new TitleBar.ButtonItem();
        playlist.label = new TitleBar.ButtonLabel(context.getString(R.string.playlist));
        playlist.customView = playlistButtonView;
        playlist.clickListener = new g0_2(this, 4);
        titleBar.addButton(playlist);

        ((LockView) lockView).setLockViewCallback(new f0_2(this, 6));
    }

    /**
     * Unwraps the current VideoView into its Android view through the fetcher. Returns null when
     * there is no fetcher or no video view, and callers then skip their work.
     */
    public View getVideoView() {
        if (videoViewFetcher == null) {
            return null;
        }
        VideoView videoView = videoViewFetcher.getVideoView();
        return videoView != null ? videoView.getView() : null;
    }

    @Override
    public void setDetectState(DetectState detectState) {
        // Returns when the fragment is detached or has no context, so getActivity below is not
        // reached without a host.
        if (!fragment.isAdded() || fragment.getContext() == null) {
            return;
        }
        CastDeviceDialogFragment dialogFragment =
                (CastDeviceDialogFragment) fragment.getActivity().getSupportFragmentManager().
                        findFragmentByTag("CastDeviceBottomSheet");
        // The detect state is dropped when the cast-device sheet is not showing.
        if (dialogFragment != null) {
            dialogFragment.setDetectState(detectState);
        }
    }

    @Override
    public void next() {
        if (!fragment.isAdded() || fragment.getContext() == null) {
            return;
        }
        CastDeviceDialogFragment dialog =
                (CastDeviceDialogFragment) fragment.getActivity().getSupportFragmentManager().
                        findFragmentByTag("CastDeviceBottomSheet");
        // An open sheet only gets its device list cleared with an empty list. Otherwise a new
        // sheet is shown, and two result listeners are registered on the activity's fragment
        // manager, tied to this fragment's lifecycle: one for a selected device and one for
        // re-detection. Calls made while the sheet is open therefore register nothing new.
        if (dialog != null) {
            dialog.setDevices(new ArrayList<>());
        } else {
            CastDeviceDialogFragment newDialog = new CastDeviceDialogFragment();
            newDialog.showDialog(fragment.getActivity(), "CastDeviceBottomSheet");
            fragment.getActivity().getSupportFragmentManager().
                    setFragmentResultListener("cast_data_selected", fragment, new FragmentResultForwarder(this, 5));
            fragment.getActivity().getSupportFragmentManager().
                    setFragmentResultListener("re_detect_triggered", fragment, new CallbackDispatcher(this));
        }
    }

    @Override
    public void setPlaylist(ArrayList devices) {
        if (!fragment.isAdded() || fragment.getContext() == null) {
            return;
        }
        CastDeviceDialogFragment dialog =
                (CastDeviceDialogFragment) fragment.getActivity().getSupportFragmentManager().
                        findFragmentByTag("CastDeviceBottomSheet");
        if (dialog != null) {
            dialog.setDevices(devices);
        }
    }

    @Override
    public void openPlaylist() {
        if (!fragment.isAdded() || fragment.getContext() == null) {
            return;
        }
        CastDeviceDialogFragment dialog =
                (CastDeviceDialogFragment) fragment.getActivity().getSupportFragmentManager().
                        findFragmentByTag("CastDeviceBottomSheet");
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void seekTo(int msg) {
        if (!fragment.isAdded() || fragment.getContext() == null) {
            return;
        }
        // Shown on the activity, where the sheet and its "re_detect_triggered" listener live.
        DetectCastDevicesFailedFragment.newInstance(msg).showDialog(fragment.getActivity(), "DetectCastDevicesFailedFragment");
    }

    @Override
    public void setPlaylistMode(SourceType sourceType) {
        if (playMode == sourceType) {
            LOG.debug("Mode(" + sourceType.toString() + ") doesn't change. Cancel update");
            return;
        }
        playMode = sourceType;
        View coverHostView = albumCoverContainer;
        // Local mode shows the album cover until setCastState picks between it and the video
        // container.
        if (sourceType == SourceType.Remote) {
            coverHostView.setVisibility(View.GONE);
        } else {
            coverHostView.setVisibility(View.VISIBLE);
        }

        switch (sourceType) {
            case Local:
                SharedPreferences localPreferences = context.getSharedPreferences("th_video_player_config", Context.MODE_PRIVATE);
                SharedPreferences.Editor localEditor = localPreferences != null ? localPreferences.edit() : null;
                if (localEditor != null) {
                    localEditor.putBoolean("is_remote_playing", false);
                    // apply() writes the preference in the background without blocking the UI
                    // thread.
                    localEditor.apply();
                }
                // Turns the gestures back on that Remote mode turned off.
                coverView.progressGestureEnabled = true;
                coverView.touchGestureEnabled = true;
                coverView.setIsInRemoteMode(false);
                if (castButtonItem != null) {
                    castButtonItem.visible = true;
                    // Keeps room for at least three right buttons, so the cast button fits. For
                    // example, maxRightButtons 2 gives 3 and 4 stays 4.
                    titleBar.setRightButtonCount(Math.max(maxRightButtons, 3));
                    titleBar.refreshButtons();
                }
                if (bottomBarView != null) {
                    // Back from a cast device: the bar leaves its remote mode (enterRemoteMode set it).
                    bottomBarView.remoteMode = false;
                    bottomBarView.lockButton.setVisibility(View.VISIBLE);
                    bottomBarView.updateViews();
                    bottomBarView.playSpeedButton.setVisibility(View.VISIBLE);
                    bottomBarView.optionButton.setVisibility(View.VISIBLE);
                    bottomBarView.rotateButton.setVisibility(View.VISIBLE);
                    bottomBarView.adaptScreenButton.setVisibility(View.VISIBLE);
                    bottomBarView.toolButton.setVisibility(View.VISIBLE);
                }
                coverView.showControls();
                break;
            case Remote:
                SharedPreferences remotePreferences = context.getSharedPreferences("th_video_player_config", Context.MODE_PRIVATE);
                SharedPreferences.Editor remoteEditor = remotePreferences != null ? remotePreferences.edit() : null;
                if (remoteEditor != null) {
                    remoteEditor.putBoolean("is_remote_playing", true);
                    remoteEditor.apply();
                }
                // In Remote mode the cover takes no touch or progress gestures and shows no
                // controls.
                coverView.progressGestureEnabled = false;
                coverView.touchGestureEnabled = false;
                coverView.hideControls();
                coverView.setIsInRemoteMode(true);

                castButtonItem.visible = false;
                // The cast button is hidden and the title bar is limited to two right buttons.
                titleBar.setRightButtonCount(2);
                titleBar.refreshButtons();
                if (bottomBarView != null) {
                    bottomBarView.enterRemoteMode();
                }
                // Shows the controls, including rl_upper_bar. scheduleHideControls never posts in
                // Remote mode, so they stay visible.
                setFullscreen(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void reset() {
        adMask.setVisibility(View.GONE);
        adCloseButton.setVisibility(View.GONE);
        adContainer.setVisibility(View.GONE);
    }

    @Override
    public void hideControls() {
        bottomBarView.updatePrevNextButtons();
    }

    @Override
    public void setPlaySpeed(float speed) {
        for (int i = 0; i < PLAY_SPEEDS.length; i++) {
            if (Float.compare(PLAY_SPEEDS[i].speed, speed) == 0) {
                speedIndex = i;
                break;
            }
        }
        bottomBarView.playSpeedButton.setText(PLAY_SPEEDS[speedIndex].name);
        bottomBarView.refreshPlaySpeed();
    }

    @Override
    public void setFullscreen(boolean animate) {
        LOG.debug("Show controller view");
        LOG.debug("Show controller view");
        if (!controlsVisible) {
            controlsVisible = true;
        } else {
            LOG.debug("Is showing, cancel show");
            cancelHideControls();
            return;
        }

        if (playMode == SourceType.Remote) {
            // In Remote mode the upper part of the bottom bar is shown with the rest of the
            // controls.
            ViewGroup upper = bottomBarView.findViewById(R.id.rl_upper_bar);
            if (upper != null) {
                upper.setVisibility(View.VISIBLE);
            }
        }

        Animation showAnimation = null;
        // The controls were hidden when this method was entered.
        if (animate) {
            showAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        }

        if (!isCoverVisibleOnly) {
            titleBar.clearAnimation();
            titleBar.setVisibility(View.VISIBLE);
            if (showAnimation != null) {
                // The same Animation instance is started on the title bar, the bottom bar and the
                // lock view, so all three fade in together.
                showAnimation.setAnimationListener(new RunnableAnimationListener());
                titleBar.startAnimation(showAnimation);
            }
            bottomBarView.clearAnimation();
            if (showAnimation != null) {
                bottomBarView.startAnimation(showAnimation);
            }
            bottomBarView.setVisibility(View.VISIBLE);

            // Cover controls appear only for local video, not local audio. playerListener is used
            // here without a check, so bindControls must already have run.
            if (!isMutedForAudio && playMode == SourceType.Local) {
                coverView.showControls();
                int idx = playerListener.getCurrentIndex();
                // Media info is built only for an index above 0 and below the item count. For
                // example, index 0 is skipped, and index 3 with 5 items is built.
                if (idx > 0 && playerListener.getPlayerState().getCount() > idx) {
                    VideoUtils.buildMediaInfo(playerListener.getPlayerState(), idx);
                }
            }

            bottomBarMask.setVisibility(View.VISIBLE);
            titleBarMask.setVisibility(View.VISIBLE);
        }

        lockView.clearAnimation();
        if (showAnimation != null) {
            lockView.startAnimation(showAnimation);
        }
        lockView.setVisibility(View.VISIBLE);
        // Starts the auto-hide countdown. It only takes effect for local, non-audio playback in
        // the Playing state.
        scheduleHideControls();
        // The listener hears about visibility only when the full set of controls was shown.
        if (!isCoverVisibleOnly && playerListener != null) {
            playerListener.onVisibilityChanged(true);
        }
    }

    @Override
    public void setMuted(boolean animate) {
        Animation hideAnimation = null;
        if (controlsVisible && animate) {
            hideAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        }

        if (playMode == SourceType.Remote) {
            // Hides the Remote-mode upper bar that setFullscreen showed.
            ViewGroup upper = bottomBarView.findViewById(R.id.rl_upper_bar);
            if (upper != null) {
                upper.setVisibility(View.GONE);
            }
        }

        titleBar.hideWithAnimation(hideAnimation);
        // The bottom bar and lock view are animated only when not already gone, so a repeated hide
        // does not replay the fade.
        if (bottomBarView.getVisibility() != View.GONE) {
            bottomBarView.clearAnimation();
            if (hideAnimation != null) {
                bottomBarView.startAnimation(hideAnimation);
            }
            bottomBarView.setVisibility(View.GONE);
        }

        bottomBarMask.setVisibility(View.GONE);
        titleBarMask.setVisibility(View.GONE);
        coverView.hideControls();
        // Also hides the cover's overlay, which setFullscreen does not show again.
        coverView.overlayView.setVisibility(View.GONE);

        if (lockView.getVisibility() != View.GONE) {
            lockView.clearAnimation();
            if (hideAnimation != null) {
                lockView.startAnimation(hideAnimation);
            }
            lockView.setVisibility(View.GONE);
        }

        controlsVisible = false;
        if (playerListener != null) {
            playerListener.onVisibilityChanged(false);
        }
    }

    @Override
    public void setRepeatMode(RepeatMode mode) {
        bottomBarView.setVideoPlayRepeatMode(mode);
        if (playlistView != null) {
            playlistView.setVideoPlayRepeatMode(mode);
        }
    }

    public void cancelHideControls() {
        // Removes a pending hideControlsRunnable post. It does nothing when none is pending.
        handler.removeCallbacks(hideControlsRunnable);
    }

    @Override
    public void retry() {

    }

    @Override
    public void setCastState(CastState castState) {
        if (playMode == SourceType.Local) {
            LOG.debug("updatePlayType, uri:" + castState.uri + "" + castState.mediaId + ", isAudio:" + castState.isAudio);
            boolean isAudio = castState.isAudio;
            // For audio, the adapt button is disabled and shown at half alpha, the cover controls
            // are hidden, and the album cover loaded from castState replaces the video container.
            // isAudioPlaying then stops the auto-hide timer.
            if (isAudio) {
                bottomBarView.adaptScreenButton.setEnabled(false);
                bottomBarView.adaptScreenButton.setAlpha(0.5f);

                isMutedForAudio = true;

                coverView.hideControls();
                albumCoverContainer.setVisibility(View.VISIBLE);
                ThumbnailLoader.load(context, castState, albumCoverImage);
                videoContainer.setVisibility(View.GONE);
                isAudioPlaying = true;
            } else {
                bottomBarView.adaptScreenButton.setEnabled(true);
                bottomBarView.adaptScreenButton.setAlpha(1f);

                isMutedForAudio = false;

                // For video, the cover controls come back only if the controls are currently
                // visible.
                if (controlsVisible) {
                    coverView.showControls();
                }

                albumCoverContainer.setVisibility(View.GONE);
                videoContainer.setVisibility(View.VISIBLE);
                isAudioPlaying = false;
            }
        }
    }

    /**
     * The same instance is posted and removed by scheduleHideControls and cancelHideControls;
     * removeCallbacks matches only this exact object.
     */
    public final com.applovin.impl.mediation.ads.c_2 hideControlsRunnable = new com.applovin.impl.mediation.ads.c_2(this, 5);

    @Override
    public void setSource(PlayState playState, boolean animate) {
        this.playState = playState;
        // Cases follow the declaration order of PlayState.
        switch (playState.ordinal()) {
            case 1:
                // Ordinal 1 sets the bar to Loading, hides any ad, and restarts the hide countdown
                // if the controls are visible.
                bottomBarView.state = VideoBottomBarView.BottomBarState.Loading;
                bottomBarView.updateViews();
                reset();
                if (controlsVisible) {
                    scheduleHideControls();
                }
                break;
            case 2:
                // Ordinal 2 hides the spinner (onBackPressed only hides loadingProgress) and sets
                // the bar to Playing. It shows the controls when animate is true, then hides ads
                // and restarts the countdown.
                onBackPressed();
                bottomBarView.state = VideoBottomBarView.BottomBarState.Playing;
                bottomBarView.updateViews();
                if (animate) {
                    setFullscreen(true);
                }
                reset();
                if (controlsVisible) {
                    scheduleHideControls();
                }
                break;
            case 3:
                // Ordinal 3 shows the spinner, in Local mode only, since play() only makes
                // loadingProgress visible.
                if (playMode == SourceType.Local) {
                    play();
                }
                reset();
                if (controlsVisible) {
                    scheduleHideControls();
                }
                break;
            case 4:
                // Ordinal 4 hides the spinner and sets the bar to Paused. The cover shows its
                // paused state only in cover-only mode. No ad reset is made here.
                onBackPressed();
                bottomBarView.state = VideoBottomBarView.BottomBarState.Paused;
                bottomBarView.updateViews();
                if (isCoverVisibleOnly) {
                    coverView.showPausedState();
                }
                if (animate) {
                    setFullscreen(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setDuration(long duration) {
        bottomBarView.setDuration(duration);
        coverView.setDuration(duration);
    }


    @Override
    public void play() {
        loadingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void stop() {
        coverView.prepared = true;
        if (playMode == SourceType.Local) {
            coverView.progressGestureEnabled = true;
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void setTitle(String title) {
        titleBar.setTitleText(title);
    }

    @Override
    public void pause() {
        if (playerListener != null) {
            VideoUtils.buildMediaInfo(playerListener.getPlayerState(), playerListener.getCurrentIndex());
        }
    }

    @Override
    public void previous() {
        bottomBarView.updateViews();
        if (playlistView != null) {
            playlistView.updateModeIcon();
        }
    }

    @Override
    public void showControls() {
        previous();
        bottomBarView.updateViews();
    }

    @Override
    public void setViewSize(int pos, int size) {
        bottomBarView.updatePrevNextButtons();

        String playlistPosition = (pos + 1) + "/" + size;
        if (playlistButtonView != null) {
            TextView playlistText = playlistButtonView.findViewById(R.id.tv_playlist);
            if (playlistText != null) {
                playlistText.setText(playlistPosition);
            }
        }

        if (playlistView != null && playlistView.getVisibility() == View.VISIBLE) {
            ((TextView) playlistView.findViewById(R.id.playlist_curr_page)).setText(String.valueOf(pos + 1));
            ((TextView) playlistView.findViewById(R.id.playlist_total_page)).setText(String.valueOf(size));
            playlistView.setCurrentIndex(pos);
        }
    }

    @Override
    public void bindControls(VideoPlayerView.PlaybackControls listener) {
        this.playerListener = listener;
    }

    @Override
    public void destroy() {
        if (bottomBarView != null) {
            bottomBarView.context.unregisterReceiver(bottomBarView.receiver);
        }
    }

    @Override
    public boolean isPlaying() {
        return adMask.getVisibility() == View.VISIBLE;
    }

    @Override
    public void toggleControls() {
        if (playlistView != null && playlistView.getVisibility() == View.VISIBLE) {
            playlistView.show(playerListener.getPlayerState(), playlistView.currentIndex,
                    playlistView.repeatMode);
        }
    }

    @Override
    public void seekToPosition(long pos, boolean isScrubbing) {
        bottomBarView.setCurrentPosition(pos);
        if (pos < 0L) {
            pos = 0L;
        }
        long duration = coverView.duration;
        coverView.currentPosition = pos > duration ? duration : pos;
        coverView.updateProgress(isScrubbing);
    }

    public void setVideoViewFetcher(PaddingValuesModifier fetcher) {
        this.videoViewFetcher = fetcher;
        coverView.setVideoViewFetcher(fetcher);
    }

    public void scheduleHideControls() {
        // Posts only for local, non-audio playback in the Playing state. Any earlier post is
        // removed first, so each call restarts the 3-second countdown instead of adding another.
        if (!isAudioPlaying && playState == PlayState.Playing && playMode == SourceType.Local) {
            cancelHideControls();
            LOG.debug("startPendingToHideControls");
            handler.removeCallbacks(hideControlsRunnable);
            handler.postDelayed(hideControlsRunnable, 3000);
        }
    }

    public interface PlayerCallbackHolder {
    }

    /**
     * Sends bottom-bar actions to playerListener. Most of them restart the hide countdown
     * afterwards so the controls stay up after a tap.
     */
    public final class PlayerControlsListener implements VideoBottomBarView.ActionListener {
        @Override
        public void onSeekBarProgress(int i) {
            // The cover's position is clamped the same way as in seekToPosition; for example, i =
            // -5 gives 0. The player still receives the unclamped value.
            long pos = i;
            long clamped = 0L;
            if (pos >= 0L) {
                clamped = pos;
            }
            long duration = coverView.duration;
            coverView.currentPosition = clamped > duration ? duration : clamped;
            coverView.updateProgress(true);
            if (playerListener != null) {
                playerListener.setTimeBar(pos);
            }
        }

        @Override
        public void onStopClick() {
            if (playerListener != null) {
                playerListener.onStop();
            }
            scheduleHideControls();
        }

        @Override
        public void onPreviousItemClick() {
            if (playerListener != null) {
                playerListener.previousItem();
            }
            scheduleHideControls();
        }

        @Override
        public void showPlaySpeedDialog() {
            speedPanel = new PlaySpeedPopupView(context);
            speedPanel.show(speedIndex, Arrays.asList(PLAY_SPEEDS));
            Animation animation = AnimationUtils.loadAnimation(speedPanel.context, R.anim.slide_up);
            speedPanel.speedContainer.clearAnimation();
            if (animation != null) {
                speedPanel.speedContainer.startAnimation(animation);
            }
            speedPanel.setPlaySpeedCallback(new PlaySpeedSelectListener());
            setMuted(true);
        }

        @Override
        public void onSeekStart(int i) {
            cancelHideControls();
            if (playerListener != null) {
                playerListener.setBufferPosition(i);
            }
            bottomBarView.setIsMutedByDragging(true);
        }

        @Override
        public void onNextItemClick() {
            if (playerListener != null) {
                playerListener.playNextItem();
            }
            scheduleHideControls();
        }

        @Override
        public void onStartClick() {
            if (playerListener != null) {
                playerListener.onStart();
            }
            scheduleHideControls();
        }

        @Override
        public void onAbRepeatSet() {
            if (playerListener != null) {
                playerListener.showProgress();
            }
            scheduleHideControls();
        }

        @Override
        public void onPlayClick() {
            if (playerListener != null) {
                playerListener.onPlay();
            }
            scheduleHideControls();
        }

        @Override
        public void onPlaylistClick() {
            if (playerListener != null) {
                playerListener.showPlaylist();
            }
            scheduleHideControls();
        }

        @Override
        public void onSeekEnd(int i) {
            scheduleHideControls();
            coverView.hideProgressHint();
            if (playerListener != null) {
                playerListener.seekTo(i);
            }
            bottomBarView.setIsMutedByDragging(false);
        }

        @Override
        public void onMuteClick() {
            if (playerListener != null) {
                playerListener.mute();
            }
        }

        @Override
        public void onShowControlsOverlay() {
            if (playerListener != null) {
                playerListener.showControlsOverlay();
            }
            scheduleHideControls();
        }

        @Override
        public void onAdaptScreenClick(int screenWidth, int screenHeight) {
            View videoView = getVideoView();
            if (videoView == null) {
                return;
            }

            videoView.setX(videoView.getLeft());
            videoView.setY(videoView.getTop());
            videoView.setPivotX(0);
            videoView.setPivotY(0);
            videoView.setScaleX(1);
            videoView.setScaleY(1);
            videoView.setPivotX(videoView.getWidth() / 2f);
            videoView.setPivotY(videoView.getHeight() / 2f);
            // Picks a scale from the video's and screen's ratios. For example, with a 1920x1080
            // video on a 2400x1080 screen, 0.8 is not greater than 1.0, so scale = 2400 / (1080 /
            // 1080 * 1920) = 1.25.
            if (!isAdaptedToScreen) {
                VideoView videoView2 = (VideoView) videoView;
                int videoWidth = videoView2.getVideoWidth();
                int videoHeight = videoView2.getVideoHeight();
                // When the video size is still 0, no scale is applied, but the state is still
                // marked as adapted.
                if (videoWidth != 0 && videoHeight != 0) {
                    float videoWidthF = videoWidth;
                    float ratioWidth = screenWidth;
                    float videoHeightF = videoHeight;
                    float ratioHeight = screenHeight;
                    float scale;
                    if (videoWidthF / ratioWidth > videoHeightF / ratioHeight) {
                        scale = ratioHeight / (ratioWidth / videoWidthF * videoHeightF);
                    } else {
                        scale = ratioWidth / (ratioHeight / videoHeightF * videoWidthF);
                    }
                    videoView.setScaleX(scale);
                    videoView.setScaleY(scale);
                }
                isAdaptedToScreen = true;
                AnalyticsTracker.getInstance().trackEvent("click_adapt_to_screen", EventParams.of("result", "adapt"));
            } else {
                videoView.setScaleX(1);
                videoView.setScaleY(1);
                isAdaptedToScreen = false;
                AnalyticsTracker.getInstance().trackEvent("click_adapt_to_screen", EventParams.of("result", "original"));
            }
            // The cover receives the flag's value from before the flip below. Its offsets are
            // zeroed to match the translation reset above.
            coverView.setMSetPivot(isScaledToFit);
            coverView.offsetX = 0;
            coverView.offsetY = 0;
            isScaledToFit = !isScaledToFit;

            scheduleHideControls();
        }

        @Override
        public void onHidePlaylist() {
            if (playerListener != null) {
                playerListener.hidePlaylist();
            }
            scheduleHideControls();
        }

        @Override
        public void onLockClick() {
            if (playerListener != null) {
                playerListener.toggleLock();
            }
            scheduleHideControls();
        }

        @Override
        public void onUnmuteClick() {
            // The bar's mute button on a muted player: back to half volume, as the full player does.
            if (playerListener != null) {
                playerListener.setSpeed(0.5f);
            }
            scheduleHideControls();
        }

        @Override
        public boolean hasNext() {
            return playerListener.hasNext();
        }

        @Override
        public boolean hasPrevious() {
            return playerListener.hasPrevious();
        }

        /**
         * Handles the speed popup. Selecting applies the speed through setAspectRatio with true
         * (the cover's drag path passes false), stores the index, relabels the bar, logs the
         * choice and shows the controls.
         */
        public final class PlaySpeedSelectListener implements PlaySpeedPopupView.PlaySpeedPopupCallback {
            @Override
            public void onDismiss() {
                // Clearing the reference means the next open builds a new popup.
                speedPanel = null;
            }

            @Override
            public void onSpeedSelected(int i) {
                VideoPlayerView.PlaybackControls listener = playerListener;
                // i comes from the popup built over PLAY_SPEEDS, so it indexes the same table.
                listener.setAspectRatio(PLAY_SPEEDS[i].speed, true);
                speedIndex = i;

                bottomBarView.playSpeedButton.setText(PLAY_SPEEDS[i].name);
                bottomBarView.refreshPlaySpeed();

                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                HashMap map = new HashMap<>();
                map.put("result", PLAY_SPEEDS[i].name);
                tracker.trackEvent("click_play_speed", map);

                setFullscreen(true);
            }
        }
    }
}
