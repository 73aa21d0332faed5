/*
 * Long-press handler for the PIN confirmation screen that empties the PIN entry field at once.
 */
package app.lock.ui;

import android.view.View;

import ora.lib.applock.ui.activity.ConfirmLockPinActivity;

public final class PinClearListener implements View.OnLongClickListener {

    public final ConfirmLockPinActivity activity;

    public PinClearListener(ConfirmLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.pinEntry.setText("");
        // Returning true consumes the long press, so the view does not also fire its normal click,
        // such as a backspace, when the finger lifts.
        return true;
    }

}
