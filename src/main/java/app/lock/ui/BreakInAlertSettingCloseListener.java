/*
 * Closes the break-in alert settings screen by finishing its activity when the bound view is
 * clicked.
 */
package app.lock.ui;

import android.view.View;

import ora.lib.applock.ui.activity.BreakInAlertSettingActivity;

public final class BreakInAlertSettingCloseListener implements View.OnClickListener {
    public final BreakInAlertSettingActivity activity;

    public BreakInAlertSettingCloseListener(BreakInAlertSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
