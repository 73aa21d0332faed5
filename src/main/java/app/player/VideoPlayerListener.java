/*
 * Turns playback events from the video view into state changes on a VideoViewPlayer and its
 * PlayerController, ignoring each event while the player is not in an active state. On prepare it
 * restores a remembered position, chooses play or pause from the current state and the pause
 * controller, and completes any one-shot playCallback. Buffering start saves the state in effect
 * in pendingState and stateBeforeBuffering, and buffering end uses them to decide whether to
 * resume or stay paused. The first error code is kept in progressInfo, which blocks later errors
 * until a successful prepare clears it.
 */
package app.player;

import android.net.Uri;
import android.view.View;

public final class VideoPlayerListener implements PlayerCallback {

    public final VideoViewPlayer player;

    public VideoPlayerListener(VideoViewPlayer player) {
        this.player = player;
    }

    /** Whether the controller's pause controller holds the player paused; false with no controller. */
    private boolean shouldPause() {
        // progressListener is assumed to be a PlayerController.PlayerStateListener; any other type
        // fails the cast here.
        return player.progressListener != null
                && ((PlayerController.PlayerStateListener) player.progressListener)
                .controller.pauseController.shouldPause();
    }

    public void onCompletion() {
        if (!player.isStateActive()) {
            VideoViewPlayer.LOG.debug("VideoPlayer is in " + player.state + ", cancel onCompletions handling");
            return;
        }
        player.setState(PlayState.Completed);
    }

    public void onPrepared() {
        // Done before the active check, so the background is hidden even when the rest of the
        // event is ignored.
        player.viewBackground.setVisibility(View.GONE);
        if (!player.isStateActive()) {
            VideoViewPlayer.LOG.debug("VideoPlayer is in " + player.state + ", cancel setOnPreparedListener handling.");
            return;
        }

        // Clearing the stored error lets a later error be reported again, but only when a progress
        // listener is set.
        if (player.progressInfo != null && player.progressListener != null) {
            player.progressInfo = null;

        }
        long position = ((VideoView) player.videoView).getPosition();
        // Example: position 0 with lastPosition 30000 seeks to 30000, keeps playing only if the
        // state was Playing and the pause controller does not hold it, and returns early, so
        // initPosition is left unused.
        if (position <= 0 && player.lastPosition > 0) {
            VideoViewPlayer.LOG.debug("mVideoView's position is 0 but mLastPlayProgress > 0, set position to last play progress");
            player.seekTo3(player.lastPosition);
            if (player.state == PlayState.Playing && !shouldPause()) {
                ((VideoView) player.videoView).play();
                player.setState(PlayState.Playing);
            } else {
                ((VideoView) player.videoView).pause();
                player.setState(PlayState.Pause);
            }
            if (player.playCallback != null) {
                player.playCallback.onResult(true);
                player.playCallback = null;
            }
            return;
        }

        // initPosition is used once and reset to 0 so a later prepare does not seek to it again.
        if (player.initPosition > 0) {
            player.seekTo3(player.initPosition);
            player.initPosition = 0;
        }

        if (shouldPause()) {
            ((VideoView) player.videoView).pause();
            player.setState(PlayState.Pause);
        } else {
            player.setState(PlayState.Playing);
            ((VideoView) player.videoView).play();
            if (player.progressListener != null) {
                ((PlayerController.PlayerStateListener) player.progressListener).controller.setLoading(false);
            }
        }
        // playCallback fires once and is cleared so a later prepare does not report to it again.
        if (player.playCallback != null) {
            player.playCallback.onResult(true);
            player.playCallback = null;
        }
    }

    public void onBufferingStart() {
        VideoViewPlayer.LOG.debug("onBufferingStart, isPlaying: " + VideoViewPlayer.isPlaying2(player));
        if (!player.isStateActive()) {
            VideoViewPlayer.LOG.debug("VideoPlayer is in " + player.state + ", cancel onBufferingStart handling.");
            return;
        }

        if (player.progressListener != null) {
            PlayerController controller = ((PlayerController.PlayerStateListener) player.progressListener)
                    .controller;
            // Saved so onBufferingEnd can return the controller to Pause instead of Playing.
            controller.stateBeforeBuffering = controller.playState;
            controller.updateState(PlayState.Buffering, false, false);
        }
        // After a seek that should resume, the state to restore is Playing; otherwise it is the
        // state held before buffering began.
        if (player.resumeAfterSeek) {
            player.pendingState = PlayState.Playing;
        } else {
            player.pendingState = player.state;
        }
        // Runs after pendingState is saved, so pendingState records the state before Buffering and
        // not Buffering itself.
        player.setState(PlayState.Buffering);
    }

    public void onBufferingEnd() {
        VideoViewPlayer.LOG.debug("onBufferingEnd, isPlaying: " + VideoViewPlayer.isPlaying2(player));
        if (!player.isStateActive()) {
            VideoViewPlayer.LOG.debug("VideoPlayer is in " + player.state + ", cancel onBufferingEnd handling.");
            return;
        }

        if (player.progressListener != null) {
            PlayerController controller = ((PlayerController.PlayerStateListener) player.progressListener)
                    .controller;
            // Only a saved Pause restores the controller to Pause; any other saved state,
            // including none, shows Playing.
            if (controller.stateBeforeBuffering != null
                    && controller.stateBeforeBuffering == PlayState.Pause) {
                controller.updateState(PlayState.Pause, false, false);
            } else {
                controller.updateState(PlayState.Playing, false, false);
            }
            controller.stateBeforeBuffering = null;
        }

        // Order of precedence: a pending Pause wins, then the pause controller, and only otherwise
        // does playback resume.
        if (player.pendingState == PlayState.Pause) {
            ((VideoView) player.videoView).pause();
            player.setState(PlayState.Pause);
        } else if (shouldPause()) {
            ((VideoView) player.videoView).pause();
            player.setState(PlayState.Pause);
        } else {
            player.setState(PlayState.Playing);
            ((VideoView) player.videoView).play();
        }
        // Cleared so a later buffering end without a matching start does not reuse the old state.
        player.pendingState = null;
    }

    public void onError(final int errorCode) {
        VideoViewPlayer.LOG.error("onError, errorCode:" + errorCode, null);
        if (!player.isStateActive()) {
            VideoViewPlayer.LOG.debug("VideoPlayer is in " + player.state + ", " +
                    "cancel onError handling. But return true to pass the system handling");
            return;
        }

        if (player.progressInfo != null) {
            // a non-null progressInfo means an error was already received
            return;
        }

        final Uri videoUri = player.videoUri;
        // The error code is stored in progressInfo, which also marks that an error has already
        // been handled.
        player.progressInfo = new VideoViewPlayer.ProgressInfo();
        player.progressInfo.value = errorCode;
        player.setState(PlayState.Error);
        if (player.progressListener != null) {
            ((PlayerController.PlayerStateListener) player.progressListener).onError(errorCode);
        }
    }
}
