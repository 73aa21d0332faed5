package clicks;

import android.view.View;

import ora.lib.applock.ui.activity.BreakInAlertListActivity;

/**
 * Delete buttons of the app's edit modes, one case per screen: each asks first.
 */
public final class DeleteSelectedClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public DeleteSelectedClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 1: {
                // Break-in alerts: the dialog deletes the selected alerts (all of them in one go
                // when everything is selected).
                BreakInAlertListActivity activity = (BreakInAlertListActivity) target;
                new BreakInAlertListActivity.ConfirmClearDialog().showSafely(activity, "DeleteConfirmDialogFragment");
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown type: " + type);
        }
    }
}
