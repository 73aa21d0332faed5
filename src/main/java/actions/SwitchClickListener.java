package actions;

import android.view.View;

import app.player.floating.FloatingPlayerPresenter;
import com.welvelix.thvideoplayer.floating.FloatingVideoWidgetController;

/** Click listener for several targets, chosen by kind. Kind 2: the floating player's previous button. */
public final class SwitchClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public SwitchClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2: {
                FloatingVideoWidgetController controller = (FloatingVideoWidgetController) target;
                FloatingPlayerPresenter presenter = ((FloatingPlayerPresenter.WindowCallback) controller.floatingWindow).presenter;
                presenter.playPrevious();
                // The new item starts playing, so the pause button shows.
                controller.playButton.setVisibility(View.GONE);
                controller.pauseButton.setVisibility(View.VISIBLE);
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
