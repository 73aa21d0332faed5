package handlers;

import android.view.View;

import ora.lib.oblebex.ui.activity.WebBrowserHistoryActivity;

/** Button clicks of the browser screens' dialogs, one case per caller (kind). */
public final class ActivityClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActivityClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 8:
                // Clear-history dialog: "Cancel" closes it and keeps the history.
                ((WebBrowserHistoryActivity.ClearHistoryDialog) target).dismissAllowingStateLoss();
                break;
            default:
                throw new IllegalStateException("Unknown click kind: " + kind);
        }
    }
}
