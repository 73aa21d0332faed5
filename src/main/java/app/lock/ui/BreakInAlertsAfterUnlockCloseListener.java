/*
 * Closes the screen that shows break-in alerts after unlock by finishing that activity when the
 * bound view is clicked.
 */
package app.lock.ui;

import android.view.View;

import ora.lib.applock.ui.activity.BreakInAlertsAfterUnlockActivity;

public final class BreakInAlertsAfterUnlockCloseListener implements View.OnClickListener {
    public final BreakInAlertsAfterUnlockActivity activity;

    public BreakInAlertsAfterUnlockCloseListener(BreakInAlertsAfterUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
