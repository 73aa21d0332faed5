/*
 * Receives the bottom bar's button, seek-bar and popup events and turns them into calls on the
 * wrapped PlayerControlPresenter. Most handlers forward to the presenter's playbackController when
 * one is bound and then restart the auto-hide timer with scheduleHideControls. The seek handlers
 * cancel that timer when a drag starts, restart it when the drag ends, and mark the bar as
 * dragging in between. The adapt-to-screen handler scales the video view directly and flips the
 * presenter's isAdaptedToScreen and isFlipped flags. The presenter's gesture callback also sets
 * those flags, so both paths share that state. The speed popup opened here reports back through
 * PlaySpeedSelectListener.
 */
package com.welvelix.thvideoplayer.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;


import browser.web.file.ora.R;

import app.player.VideoView;

import analytics.AnalyticsTracker;
import analytics.EventParams;

import model.PlaySpeed;

import java.util.Arrays;
import java.util.List;

public final class BottomBarActionListener implements VideoBottomBarView.ActionListener {
    /**
     * PlaySpeedSelectListener reaches the presenter through this field.
     */
    public final PlayerControlPresenter outer;

    public BottomBarActionListener(PlayerControlPresenter playerControlPresenter) {
        outer = playerControlPresenter;
    }

    @Override
    public final void onHidePlaylist() {
        // A null controller means bindControls hasn't run yet. The auto-hide timer is restarted
        // either way.
        if (outer.playbackController != null) {
            outer.playbackController.hidePlaylist();
        }
        outer.scheduleHideControls();
    }

    @Override
    public final void onShowControlsOverlay() {
        if (outer.playbackController != null) {
            outer.playbackController.showControlsOverlay();
        }
        outer.scheduleHideControls();
    }

    @Override
    public final void onSeekBarProgress(int progress) {
        // Only the cover view's copy is clamped into [0, duration]. With a duration of 100000, a
        // progress of 120000 shows 100000 and -5 shows 0, while setTimeBar gets the unclamped
        // value.
        long position = progress;
        long clampedPosition = 0L;
        if (position >= 0L) {
            clampedPosition = position;
        }
        long duration = outer.coverView.duration;
        outer.coverView.currentPosition = clampedPosition > duration ? duration : clampedPosition;
        outer.coverView.updateProgress(true);
        if (outer.playbackController != null) {
            outer.playbackController.setTimeBar(position);
        }
    }

    @Override
    public final void onAdaptScreenClick(int screenWidth, int screenHeight) {
        float scaleX;
        // This is null when no video-view provider is set or the provider has no view. In that
        // case the click does nothing, not even the flag toggles.
        View videoView = outer.getVideoView();
        if (videoView != null) {
            // Moves the view back to its layout position and clears any scale with the pivot at
            // the top-left corner before the pivot is centred. This way both branches start from
            // the unscaled view.
            videoView.setX((float) videoView.getLeft());
            videoView.setY((float) videoView.getTop());
            videoView.setPivotX(0.0f);
            videoView.setPivotY(0.0f);
            videoView.setScaleX(1.0f);
            videoView.setScaleY(1.0f);
            videoView.setPivotX(((float) videoView.getWidth()) / 2.0f);
            videoView.setPivotY(((float) videoView.getHeight()) / 2.0f);
            if (!outer.isAdaptedToScreen) {
                // getVideoView() must return the VideoView itself here, or the cast throws
                // ClassCastException.
                VideoView player = (VideoView) videoView;
                int videoWidth = player.getVideoWidth();
                int videoHeight = player.getVideoHeight();
                // While the video hasn't reported its size, no scale is applied, yet the state
                // below still becomes adapted and the event is logged as "adapt".
                if (!(videoWidth == 0 || videoHeight == 0)) {
                    // Scale the video up until it fills the screen, keeping its aspect ratio
                    if (((float) videoWidth) / ((float) screenWidth) > ((float) videoHeight) / ((float) screenHeight)) {
                        // Example: a 1920x1080 video on a 1080x1920 screen takes this branch
                        // because 1.78 > 0.56. Fitted to the width, the video is 607.5 high, so
                        // the scale is 1920 / 607.5 ≈ 3.16 and its height fills the screen.
                        scaleX = ((float) screenHeight) / ((((float) screenWidth) / ((float) videoWidth)) * ((float) videoHeight));
                    } else {
                        scaleX = ((float) screenWidth) / ((((float) screenHeight) / ((float) videoHeight)) * ((float) videoWidth));
                    }
                    videoView.setScaleX(scaleX);
                    videoView.setScaleY(scaleX);
                }
                outer.isAdaptedToScreen = true;
                AnalyticsTracker.getInstance().trackEvent("click_adapt_to_screen", EventParams.of("result", "adapt"));
            } else {
                videoView.setScaleX(1.0f);
                videoView.setScaleY(1.0f);
                outer.isAdaptedToScreen = false;
                AnalyticsTracker.getInstance().trackEvent("click_adapt_to_screen", EventParams.of("result", "original"));
            }
            // The cover view gets isFlipped before the value is toggled at the end. The cover's
            // pan offsets are cleared because the scale just changed.
            outer.coverView.setMSetPivot(outer.isFlipped);
            outer.coverView.offsetX = 0.0f;
            outer.coverView.offsetY = 0.0f;
            outer.isFlipped = !outer.isFlipped;
            outer.scheduleHideControls();
        }
    }

    @Override
    public final void onSeekStart(int i) {
        // Drag start stops the auto-hide timer so the controls stay up, and marks the bar as
        // dragging until onSeekEnd clears it.
        outer.cancelHideControls();
        if (outer.playbackController != null) {
            outer.playbackController.setBufferPosition(i);
        }
        outer.bottomBar.setIsMutedByDragging(true);
    }

    @Override
    public final boolean hasNext() {
        return outer.playbackController.hasNext();
    }

    @Override
    public final void onMuteClick() {
        if (outer.playbackController != null) {
            outer.playbackController.mute();
        }
    }

    @Override
    public final void showPlaySpeedDialog() {
        // A new popup is built on every call and stored on the presenter. It opens with speedIndex
        // highlighted among the playSpeeds entries.
        PlayerControlPresenter playerControlPresenter = outer;
        playerControlPresenter.playSpeedDialog = new PlaySpeedPopupView(outer.context);
        List<PlaySpeed> valuesWrapper = Arrays.asList(PlayerControlPresenter.playSpeeds);
        playerControlPresenter.playSpeedDialog.show(playerControlPresenter.speedIndex, valuesWrapper);
        Animation animation = AnimationUtils.loadAnimation(playerControlPresenter.playSpeedDialog.context, R.anim.slide_up);
        playerControlPresenter.playSpeedDialog.speedContainer.clearAnimation();
        if (animation != null) {
            playerControlPresenter.playSpeedDialog.speedContainer.startAnimation(animation);
        }
        outer.playSpeedDialog.setPlaySpeedCallback(new PlaySpeedSelectListener(this));
        // Hides the presenter's controls while the popup is up. PlaySpeedSelectListener shows them
        // again after a speed is picked.
        outer.setMuted(true);
    }

    @Override
    public final void onSeekEnd(int i) {
        // Drag end mirrors onSeekStart: it restarts the timer, seeks once to the final value and
        // clears the dragging mark.
        outer.scheduleHideControls();
        outer.coverView.hideProgressHint();
        if (outer.playbackController != null) {
            outer.playbackController.seekTo((long) i);
        }
        outer.bottomBar.setIsMutedByDragging(false);
    }

    @Override
    public final boolean hasPrevious() {
        return outer.playbackController.hasPrevious();
    }

    @Override
    public final void onAbRepeatSet() {
        if (outer.playbackController != null) {
            // Cycles the repeat mode.
            outer.playbackController.showProgress();
        }
        outer.scheduleHideControls();
    }

    @Override
    public final void onUnmuteClick() {
        if (outer.playbackController != null) {
            // The volume before muting is kept by the player core, not here: back to half volume.
            outer.playbackController.setSpeed(0.5f);
        }
        outer.scheduleHideControls();
    }

    @Override
    public final void onStopClick() {
        if (outer.playbackController != null) {
            outer.playbackController.onStop();
        }
        outer.scheduleHideControls();
    }

    @Override
    public final void onPreviousItemClick() {
        if (outer.playbackController != null) {
            outer.playbackController.previousItem();
        }
        outer.scheduleHideControls();
    }

    @Override
    public final void onNextItemClick() {
        if (outer.playbackController != null) {
            outer.playbackController.playNextItem();
        }
        outer.scheduleHideControls();
    }

    @Override
    public final void onStartClick() {
        if (outer.playbackController != null) {
            outer.playbackController.onStart();
        }
        outer.scheduleHideControls();
    }

    @Override
    public final void onPlaylistClick() {
        if (outer.playbackController != null) {
            outer.playbackController.showPlaylist();
        }
        outer.scheduleHideControls();
    }

    @Override
    public final void onPlayClick() {
        if (outer.playbackController != null) {
            outer.playbackController.onPlay();
        }
        outer.scheduleHideControls();
    }

    @Override
    public final void onLockClick() {
        if (outer.playbackController != null) {
            // The lock state lives in the controller. The presenter's onCoverClick checks
            // isLocked() and ignores taps while the lock is set.
            outer.playbackController.toggleLock();
        }
        outer.scheduleHideControls();
    }
}
