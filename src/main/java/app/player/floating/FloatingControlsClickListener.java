/*
 * Reformats the floating player's controls when its button is clicked: it leaves fullscreen
 * through the presenter, then resizes a fixed set of buttons to the display mode read just before.
 * When that mode is Large, the full-screen button is hidden and the exit-full-screen button is
 * shown. Finally, both side controls get a 6 dp margin on their outer edge. The clicked view
 * itself is not used.
 */
package app.player.floating;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.device.DensityUtil;
import app.player.model.ButtonSize;
import com.welvelix.thvideoplayer.floating.FloatingVideoWidgetController;

public final class FloatingControlsClickListener implements View.OnClickListener {

    /**
     * Window controller whose floatingWindow must be a FloatingPlayerPresenter.WindowCallback; it
     * also owns the play, pause, previous, next and mute buttons resized here.
     */
    public final FloatingVideoWidgetController floatingView;
    public final ImageButton fullScreenButton;
    public final ImageButton exitFullScreenButton;
    public final ImageButton leftControl;
    public final ImageButton rightControl;
    public final ImageButton rewindButton;
    public final ImageButton forwardButton;

    public FloatingControlsClickListener(FloatingVideoWidgetController floatingView, ImageButton fullScreenButton, ImageButton exitFullScreenButton,
                                         ImageButton leftControl, ImageButton rightControl,
                                         ImageButton rewindButton, ImageButton forwardButton) {
        this.floatingView = floatingView;
        this.fullScreenButton = fullScreenButton;
        this.exitFullScreenButton = exitFullScreenButton;
        this.leftControl = leftControl;
        this.rightControl = rightControl;
        this.rewindButton = rewindButton;
        this.forwardButton = forwardButton;
    }

    @Override
    public final void onClick(View view) {
        FloatingPlayerPresenter floatingPlayerPresenter = ((FloatingPlayerPresenter.WindowCallback) floatingView.floatingWindow).presenter;
        // The mode is captured before applyFullscreen(false) runs, and this captured value drives
        // both the visibility swap and every resize below.
        ButtonSize displayMode = floatingPlayerPresenter.managerCallback.getDisplayMode();
        floatingPlayerPresenter.applyFullscreen(false);
        // In other modes the two full-screen buttons keep their current visibility.
        if (displayMode == ButtonSize.Large) {
            fullScreenButton.setVisibility(View.GONE);
            exitFullScreenButton.setVisibility(View.VISIBLE);
        }
        // Twelve buttons are resized: the six passed to the constructor plus six owned by
        // floatingView.
        floatingView.setButtonSize(leftControl, displayMode);
        floatingView.setButtonSize(floatingView.pauseButton, displayMode);
        floatingView.setButtonSize(floatingView.playButton, displayMode);
        floatingView.setButtonSize(rightControl, displayMode);
        floatingView.setButtonSize(floatingView.previousButton, displayMode);
        floatingView.setButtonSize(floatingView.nextButton, displayMode);
        floatingView.setButtonSize(rewindButton, displayMode);
        floatingView.setButtonSize(forwardButton, displayMode);
        floatingView.setButtonSize(fullScreenButton, displayMode);
        floatingView.setButtonSize(exitFullScreenButton, displayMode);
        floatingView.setButtonSize(floatingView.mutedButton, displayMode);
        floatingView.setButtonSize(floatingView.unmutedButton, displayMode);
        // The casts below require both side controls to sit in a RelativeLayout, otherwise they
        // throw ClassCastException; the margins are set on the existing params objects in place.
        int buttonSpace = DensityUtil.dpToPx(6f);
        ((RelativeLayout.LayoutParams) rightControl.getLayoutParams())
                .setMarginEnd(buttonSpace);
        ((RelativeLayout.LayoutParams) leftControl.getLayoutParams())
                .setMarginStart(buttonSpace);
    }
}
