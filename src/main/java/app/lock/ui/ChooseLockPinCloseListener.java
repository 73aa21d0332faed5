/*
 * Finishes the PIN-choosing activity when the bound view is clicked.
 */
package app.lock.ui;

import android.view.View;

import ora.lib.applock.ui.activity.ChooseLockPinActivity;

public final class ChooseLockPinCloseListener implements View.OnClickListener {
    public final ChooseLockPinActivity activity;

    public ChooseLockPinCloseListener(ChooseLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
