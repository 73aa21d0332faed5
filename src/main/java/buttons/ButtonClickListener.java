package buttons;

import android.view.View;

import app.filebrowser.recent.ActivityClickListener;
import ora.lib.main.ui.activity.SuggestRemoveAdsActivity;

/** Button clicks of several screens; action picks the case and target must match it. */
public final class ButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public ButtonClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 1: {
                // Clip content "copy": the entry goes back on the clipboard, so it tops the history
                // (the same step as the recent-file dispatcher's case 1, which does it).
                new ActivityClickListener(target, 1).onClick(view);
                break;
            }
            case 2: {
                // "Try for free" buys the offered product through the screen's upgrade presenter;
                // before the products have loaded there is nothing to buy yet.
                SuggestRemoveAdsActivity activity = (SuggestRemoveAdsActivity) target;
                if (activity.currentProduct != null) {
                    activity.presenterHolder.getPresenter().purchase(activity.currentProduct);
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown action " + action);
        }
    }
}
