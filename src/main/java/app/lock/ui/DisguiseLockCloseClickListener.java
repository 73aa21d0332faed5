/*
 * Finishes the disguise lock activity when the bound view is clicked.
 */
package app.lock.ui;

import android.view.View;

import ora.lib.applock.ui.activity.DisguiseLockActivity;

public final class DisguiseLockCloseClickListener implements View.OnClickListener {
    public final DisguiseLockActivity activity;

    public DisguiseLockCloseClickListener(DisguiseLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
