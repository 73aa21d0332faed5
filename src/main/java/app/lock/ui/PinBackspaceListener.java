/*
 * Backspace button for the PIN confirmation screen that removes the last character from the PIN
 * entry field.
 */
package app.lock.ui;

import android.view.View;

import ora.lib.applock.ui.activity.ConfirmLockPinActivity;

public final class PinBackspaceListener implements View.OnClickListener {

    public final ConfirmLockPinActivity activity;

    public PinBackspaceListener(ConfirmLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String currentPin = activity.pinEntry.getText().toString();
        // An empty entry is left unchanged; for "1234" the field becomes "123".
        if (currentPin.length() > 0) {
            activity.pinEntry.setText(currentPin.substring(0, currentPin.length() - 1));
        }
    }

}
