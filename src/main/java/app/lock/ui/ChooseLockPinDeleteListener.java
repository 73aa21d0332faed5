/*
 * Removes the last character of the PIN input on each click.
 */
package app.lock.ui;

import android.view.View;

import ora.lib.applock.ui.activity.ChooseLockPinActivity;

public final class ChooseLockPinDeleteListener implements View.OnClickListener {
    public final ChooseLockPinActivity activity;

    public ChooseLockPinDeleteListener(ChooseLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChooseLockPinActivity activity = this.activity;
        String value = activity.pinInput.getText().toString();
        // Empty input is left alone, which keeps substring from getting a negative end index.
        if (value.length() > 0) {
            activity.pinInput.setText(value.substring(0, value.length() - 1));
        }
    }
}
