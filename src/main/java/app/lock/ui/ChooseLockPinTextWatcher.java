/*
 * Updates the PIN screen's header hint as the input changes, but only during entry stages 1, 2 and
 * 4. In stage 3 and any other stage the header is left alone.
 */
package app.lock.ui;

import android.text.Editable;
import android.text.TextWatcher;

import browser.web.file.ora.R;

import ora.lib.applock.ui.activity.ChooseLockPinActivity;

public final class ChooseLockPinTextWatcher implements TextWatcher {
    public final ChooseLockPinActivity activity;

    public ChooseLockPinTextWatcher(ChooseLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        ChooseLockPinActivity activity = this.activity;
        String pin = activity.pinInput.getText().toString();
        int i = activity.stage;
        if (i == 2 || i == 1 || i == 4) {
            int length = pin.length();
            // Empty input keeps the current header text.
            if (length <= 0) {
                return;
            }
            // Below the minimum of 4 digits, the too-short message appears before any other
            // validation runs; for example, 3 digits shows it with 4 as the minimum.
            if (length < 4) {
                String errorMessage = activity.getString(R.string.lockpassword_passcode_too_short, Integer.valueOf(4));
                activity.headerText.setText(errorMessage);
                return;
            }
            String errorMessage2 = activity.validatePin(pin);
            if (errorMessage2 != null) {
                activity.headerText.setText(errorMessage2);
            } else {
                // A valid PIN prompts the user to press continue.
                activity.headerText.setText(R.string.lockpassword_press_continue);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
