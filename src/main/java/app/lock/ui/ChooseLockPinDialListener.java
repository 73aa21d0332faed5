/*
 * Handles dial-pad presses while a PIN is being chosen: digit keys append to the input, and key
 * 100 confirms, moving through the activity's stages. Stages 1, 2 and 4 validate the first entry
 * and move to stage 3. Stage 3 compares the re-entered PIN with the first one, saving on a match
 * or falling back to stage 4 on a mismatch.
 */
package app.lock.ui;

import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import browser.web.file.ora.R;

import ora.lib.applock.ui.activity.ChooseLockPinActivity;
import ora.lib.applock.ui.view.DialView;

public final class ChooseLockPinDialListener implements DialView.OnDialPadListener {
    public final ChooseLockPinActivity activity;

    public ChooseLockPinDialListener(ChooseLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyPressed(int keyId) {
        ChooseLockPinActivity activity = this.activity;
        if (keyId == 100) {
            String pin = activity.pinInput.getText().toString();
            // Confirming with an empty input does nothing.
            if (TextUtils.isEmpty(pin)) {
                return;
            }
            int i = activity.stage;
            if (i == 2 || i == 1 || i == 4) {
                String errorMessage = activity.validatePin(pin);
                if (errorMessage == null) {
                    activity.firstPin = pin;
                    activity.updateStage(3);
                    return;
                }
                // An invalid entry keeps its stage; the error goes in the header and the input
                // shakes.
                activity.headerText.setText(errorMessage);
                Animation shakeAnim = AnimationUtils.loadAnimation(activity, R.anim.th_shake);
                activity.pinInput.startAnimation(shakeAnim);
            } else if (i != 3) {
            } else {
                if (activity.firstPin.equals(pin)) {
                    ChooseLockPinActivity.LOG.debug("Success to set Lock Pin.");
                    activity.saveAndFinish(pin);
                    return;
                }
                activity.firstPin = null;
                activity.updateStage(4);
            }
        } else {
            String pin2 = activity.pinInput.getText().toString() + keyId;
            activity.pinInput.setText(pin2);
        }
    }

}
