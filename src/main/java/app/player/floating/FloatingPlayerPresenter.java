/*
 * Connects the player controller to the floating video widget. Player callbacks for state,
 * progress, duration, completion and pause are forwarded to the FloatingVideoWidgetController held
 * in controlsView; these handlers cast controlsView and expect it to be set. Progress and duration
 * are stored in lastPosition and lastDuration, so whichever arrives later can compute the progress
 * bar's percentage. Video size is pushed to the FloatingControls manager callback. If the size is
 * unknown at pause, waitingForSize is set and the size is retried on later progress updates.
 * WindowCallback gives the widget access to this presenter through its floating window.
 */
package app.player.floating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.device.DensityUtil;
import app.player.SourceType;
import app.player.PlayState;
import app.player.PlayerController;
import app.player.VideoUtils;
import app.player.VideoView;
import model.CastState;
import app.ui.handlers.ThumbnailLoader;

import browser.web.file.ora.R;

import com.applovin.impl.adview.v_2;
import com.welvelix.common.ui.view.HorizontalProgressBar;
import com.welvelix.thvideoplayer.floating.FloatingVideoWidgetController;

/**
 * Floating player presenter.
 */
public final class FloatingPlayerPresenter extends PlayerController<FloatingControls> {

    public final Context context;
    public ControlsView controlsView;
    public final Handler handler;

    /**
     * The last reported position; onDurationChanged combines it with a new duration to refill the
     * progress bar.
     */
    public long lastPosition = 0;
    /**
     * The last reported duration; onProgress only updates the bar once this is positive.
     */
    public long lastDuration = 0;

    /**
     * Set by onPause when the video size could not be read. onProgress then retries until
     * updateVideoSize succeeds.
     */
    public boolean waitingForSize = false;

    public FloatingPlayerPresenter(Context context) {
        super(context);
        this.context = context;
        // A Handler built without arguments binds to the looper of the thread that creates it, so
        // the presenter must be created on a thread that has one.
        handler = new Handler();
    }

    /**
     * One instance per presenter. Its presenter field points back here, which is how the click
     * listener and refreshButtons reach the play queue.
     */
    public final WindowCallback listener = new WindowCallback();

    public final void applyFullscreen(boolean fullscreen) {
        FloatingVideoWidgetController controller = (FloatingVideoWidgetController) controlsView;
        controller.showControls(fullscreen);
    }


    /**
     * Audio items use a fixed 450 dp square, while video items read their size from the VideoView.
     * The method returns true only when both sides are positive, even if no manager callback is
     * attached to receive them. For example, a video that is not yet decoded reports 0 x 0 and
     * returns false.
     */
    public final boolean updateVideoSize() {
        int videoWidth;
        int videoHeight;
        CastState item = getCurrentItem();
        if (item != null && item.isAudio) {
            videoWidth = DensityUtil.dpToPx(450);
            videoHeight = DensityUtil.dpToPx(450);
        } else {
            VideoView videoView = getVideoView();
            if (videoView == null) {
                logger.error("Failed to get video view", null);
                return false;
            }
            videoWidth = videoView.getVideoWidth();
            videoHeight = videoView.getVideoHeight();
            logger.debug("video size: (" + videoWidth + ", " + videoHeight + ")");
        }

        if (videoWidth > 0 && videoHeight > 0) {
            FloatingControls controls = this.managerCallback;
            if (controls != null) {
                controls.setVideoSize(videoWidth, videoHeight);
            }
            return true;
        } else {
            logger.debug("width or height is 0, wait for progress changed to load video and size again");
            return false;
        }
    }


    // Handle player's status
    @Override
    public final void onStateChanged(PlayState state, boolean endOfMedia) {
        FloatingVideoWidgetController controller = (FloatingVideoWidgetController) this.controlsView;
        controller.onPlayerStateChanged(state, endOfMedia);
    }

    @Override
    public final void updateState(PlayState state, boolean playerWindowVisible, boolean playerControlsVisible) {
        // The base class updates first; the widget is then notified with endOfMedia always false.
        super.updateState(state, playerWindowVisible, playerControlsVisible);
        FloatingVideoWidgetController controller = (FloatingVideoWidgetController) this.controlsView;
        controller.onPlayerStateChanged(state, false);
    }

    @Override
    public final void onCompleted() {
        FloatingVideoWidgetController controller = (FloatingVideoWidgetController) this.controlsView;
        Handler controllerHandler = controller.statusHandler;
        // Pending status messages are dropped before a new one is posted with a 500 ms delay, so
        // only the latest completion update runs.
        controllerHandler.removeCallbacksAndMessages(null);
        controllerHandler.postDelayed(new v_2(controller, 3), 500L);
    }

    @Override
    public final void onError(String message) {
    }

    @Override
    public final void onProgress(Long lastPosition) {

        long position = lastPosition;
        FloatingVideoWidgetController controller = (FloatingVideoWidgetController) this.controlsView;
        this.lastPosition = position;
        long duration = this.lastDuration;
        // The bar is skipped until a positive duration is known. The bar's maximum is fixed at
        // 100, matching the percentage scale.
        if (duration > 0) {
            int percent = VideoUtils.getPercent(position, duration);
            HorizontalProgressBar progressBar = controller.progressBar;
            progressBar.setProgress(percent);
            progressBar.setMax(100);
        }

        // The size is retried only once the position is positive, since a video can report zero
        // dimensions before playback advances.
        if (lastPosition > 0) {
            if (waitingForSize) {
                if (updateVideoSize()) {
                    waitingForSize = false;
                }
            }
        }
    }

    @Override
    public final void onSourceChanged(SourceType mode, String source) {
    }

    @Override
    public final void onDurationChanged(Long duration) {
        long durationValue = duration;
        FloatingVideoWidgetController controller = (FloatingVideoWidgetController) this.controlsView;
        // The duration is stored before use so that later progress updates can compute percentages
        // against it.
        this.lastDuration = durationValue;
        if (durationValue > 0) {
            int percent = VideoUtils.getPercent(this.lastPosition, durationValue);
            HorizontalProgressBar progressBar = controller.progressBar;
            progressBar.setProgress(percent);
            progressBar.setMax(100);
        }
    }

    @Override
    public final void onVolumeChanged(Integer newVolume) {
    }

    @Override
    public final void destroy2() {
        FloatingVideoWidgetController controller = (FloatingVideoWidgetController) this.controlsView;
        BroadcastReceiver receiver = controller.volumeReceiver;
        // The widget's volume receiver is unregistered before the base class tears down.
        controller.context.unregisterReceiver(receiver);

        super.destroy2();
    }

    @Override
    public final void onPause(boolean visible) {
        super.onPause(visible);
        FloatingVideoWidgetController controller = (FloatingVideoWidgetController) this.controlsView;
        // Pending status posts are cancelled and the loading bar is hidden. The control container
        // is shown again only if controls were visible. If the size cannot be read now, the update
        // is deferred to onProgress through waitingForSize.
        controller.statusHandler.removeCallbacksAndMessages(null);
        controller.loadingBar.setVisibility(View.GONE);
        if (controller.controlsVisible) {
            controller.controllerContainer.setVisibility(View.VISIBLE);
        }
        if (!updateVideoSize()) {
            waitingForSize = true;
        }
    }

    @Override
    public final void refreshButtons(int addressesSize, int index) {
        super.refreshButtons(addressesSize, index);
        ControlsView controlsView = this.controlsView;
        if (controlsView != null) {

            FloatingVideoWidgetController controller = (FloatingVideoWidgetController) controlsView;
            // A button with no neighbor in the queue gets the disabled color through an SRC_IN
            // filter, and the filter is cleared otherwise. The enabled flags below are set
            // separately from the same queue checks.
            boolean hasPrev = ((FloatingPlayerPresenter.WindowCallback) controller.floatingWindow).presenter.playQueue.hasPrevious();
            ImageButton previousButton = controller.previousButton;
            Drawable previousDrawable = previousButton.getDrawable();
            if (!hasPrev) {
                previousDrawable.setColorFilter(controller.context.getColor(R.color.th_video_player_button_disabled), PorterDuff.Mode.SRC_IN);
            } else {
                previousDrawable.clearColorFilter();
            }
            previousButton.setImageDrawable(previousDrawable);

            boolean hasNext = ((FloatingPlayerPresenter.WindowCallback) controller.floatingWindow).presenter.playQueue.hasNext();
            ImageButton nextButton = controller.nextButton;
            Drawable nextDrawable = nextButton.getDrawable();
            if (!hasNext) {
                nextDrawable.setColorFilter(controller.context.getColor(R.color.th_video_player_button_disabled),
                                PorterDuff.Mode.SRC_IN);
            } else {
                nextDrawable.clearColorFilter();
            }
            nextButton.setImageDrawable(nextDrawable);

            controller.previousButton.setEnabled(((FloatingPlayerPresenter.WindowCallback)
                    controller.floatingWindow).presenter.playQueue.hasPrevious());
            controller.nextButton.setEnabled(((FloatingPlayerPresenter.WindowCallback)
                    controller.floatingWindow).presenter.playQueue.hasNext());

        }
    }

    /**
     * Audio items show the album cover frame, load a thumbnail into it and hide the video view;
     * other items do the reverse. Nothing happens if the widget has no root view yet.
     */
    public final void updateCoverMode(CastState state) {
        FloatingVideoWidgetController controller = (FloatingVideoWidgetController) this.controlsView;
        View rootView = controller.rootView;
        if (rootView != null) {
            if (state.isAudio) {
                rootView.findViewById(R.id.fw_fl_album_cover).setVisibility(View.VISIBLE);
                ImageView view = rootView.findViewById(R.id.fw_iv_album_cover);
                ThumbnailLoader.load(controller.context, state, view);
                rootView.findViewById(R.id.fw_rl_video_view).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.fw_rl_video_view).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.fw_fl_album_cover).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Window callback that gives the floating widget access to its presenter.
     */
    public final class WindowCallback implements FloatingWindow {
        /**
         * Because this is an inner class, this field refers to the enclosing presenter instance.
         */
        public final FloatingPlayerPresenter presenter = FloatingPlayerPresenter.this;
    }
}
