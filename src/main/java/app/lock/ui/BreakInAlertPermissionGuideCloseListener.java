/*
 * Closes the break-in alert permission guide screen by finishing its activity when the bound view
 * is clicked.
 */
package app.lock.ui;

import android.view.View;

import ora.lib.applock.ui.activity.BreakInAlertPermissionGuideActivity;

public final class BreakInAlertPermissionGuideCloseListener implements View.OnClickListener {
    public final BreakInAlertPermissionGuideActivity activity;

    public BreakInAlertPermissionGuideCloseListener(BreakInAlertPermissionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
