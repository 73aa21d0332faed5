package clicks;

import android.view.View;

import analytics.AnalyticsTracker;
import analytics.EventParams;
import app.player.floating.FloatingPlayerPresenter;
import app.ui.listener4.ActionClickListener;
import com.welvelix.thvideoplayer.floating.FloatingVideoWidgetController;

/**
 * Click listener for several targets, chosen by kind. Kind 3: the floating player's mute button;
 * kind 5: the open-app confirmation's cancel button.
 */
public final class SelectorClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public SelectorClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3: {
                FloatingVideoWidgetController controller = (FloatingVideoWidgetController) target;
                FloatingPlayerPresenter presenter = ((FloatingPlayerPresenter.WindowCallback) controller.floatingWindow).presenter;
                presenter.mute();
                presenter.applyFullscreen(false);
                // The muted button is the one that unmutes again.
                controller.mutedButton.setVisibility(View.VISIBLE);
                controller.unmutedButton.setVisibility(View.GONE);
                AnalyticsTracker.getInstance().trackEvent("click_mute_button_in_float", EventParams.of("result", "mute"));
                return;
            }
            case 5: {
                // Cancel: the dialog closes and the app is not opened (the first commit's
                // app.ui.listener4.ActionClickListener default case, which it names
                // app.ui.listener4.SelectorClickListener).
                new ActionClickListener(target, 5).onClick(view);
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
