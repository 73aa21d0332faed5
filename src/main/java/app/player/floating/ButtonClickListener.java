/*
 * Click handler for the floating player widget. It takes the presenter from the controller's
 * floating window and calls applyFullscreen(false), which passes false to showControls. It then
 * shows the expand button, hides the collapse button, sets its known control buttons to the small
 * size, and zeroes the close and volume buttons' end and start margins. It does the same whichever
 * view was clicked. The controller's floatingWindow must be a
 * FloatingPlayerPresenter.WindowCallback, and the two buttons' layout params must be
 * RelativeLayout params, or the casts fail.
 */
package app.player.floating;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.device.DensityUtil;
import app.player.model.ButtonSize;

import com.welvelix.thvideoplayer.floating.FloatingVideoWidgetController;

public final class ButtonClickListener implements View.OnClickListener {

    public final FloatingVideoWidgetController owner;
    public final ImageButton expandButton;
    public final ImageButton collapseButton;
    public final ImageButton volumeButton;
    public final ImageButton closeButton;
    public final ImageButton playButton;
    public final ImageButton nextButton;

    public ButtonClickListener(FloatingVideoWidgetController owner, ImageButton expandButton,
                               ImageButton collapseButton, ImageButton volumeButton, ImageButton closeButton,
                               ImageButton playButton, ImageButton nextButton) {
        this.owner = owner;
        this.expandButton = expandButton;
        this.collapseButton = collapseButton;
        this.volumeButton = volumeButton;
        this.closeButton = closeButton;
        this.playButton = playButton;
        this.nextButton = nextButton;
    }

    @Override
    public final void onClick(View v) {
                    // The presenter is reached only through the WindowCallback cast, which is how
                    // the widget gets back to the player's state.
                    FloatingPlayerPresenter presenter = ((FloatingPlayerPresenter.WindowCallback)
                            owner.floatingWindow).presenter;
                    presenter.managerCallback.getDisplayMode();
                    presenter.applyFullscreen(false);
        expandButton.setVisibility(View.VISIBLE);
        collapseButton.setVisibility(View.GONE);
        // Both the buttons passed to this listener and the controller's own button fields are
        // resized to Small, so the widget stays consistent whichever references it uses.
        owner.setButtonSize(volumeButton, ButtonSize.Small);
        owner.setButtonSize(owner.pauseButton, ButtonSize.Small);
        owner.setButtonSize(owner.playButton, ButtonSize.Small);
        owner.setButtonSize(closeButton, ButtonSize.Small);
        owner.setButtonSize(owner.previousButton, ButtonSize.Small);
        owner.setButtonSize(owner.nextButton, ButtonSize.Small);
        owner.setButtonSize(playButton, ButtonSize.Small);
        owner.setButtonSize(nextButton, ButtonSize.Small);
        owner.setButtonSize(expandButton, ButtonSize.Small);
        owner.setButtonSize(collapseButton, ButtonSize.Small);
        owner.setButtonSize(owner.mutedButton, ButtonSize.Small);
        owner.setButtonSize(owner.unmutedButton, ButtonSize.Small);
        ((RelativeLayout.LayoutParams) closeButton.getLayoutParams()).setMarginEnd(DensityUtil.dpToPx(0));
        ((RelativeLayout.LayoutParams) volumeButton.getLayoutParams()).setMarginStart(DensityUtil.dpToPx(0));
    }
}
