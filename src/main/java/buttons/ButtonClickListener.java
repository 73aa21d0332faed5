package buttons;

import android.view.View;

import app.clipboard.model.ClipboardItem;
import app.clipboard.task.SetClipContentTask;
import async.FeatureStarter;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerContentActivity;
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
                // Clip content "copy": the entry goes back on the clipboard, so it tops the history.
                ClipboardManagerContentActivity activity = (ClipboardManagerContentActivity) target;
                SetClipContentTask task = new SetClipContentTask(activity);
                activity.copyTask = task;
                task.callback = activity.emptyListener;
                FeatureStarter.execute(task, activity.clipItem);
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
