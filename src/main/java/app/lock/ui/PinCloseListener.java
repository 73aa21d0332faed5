/*
 * Click listener that closes the PIN confirmation screen through the activity's finish().
 */
package app.lock.ui;

import android.view.View;

import ora.lib.applock.ui.activity.ConfirmLockPinActivity;

public final class PinCloseListener implements View.OnClickListener {

    public final ConfirmLockPinActivity activity;

    public PinCloseListener(ConfirmLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
