/*
 * Fingerprint callback that forwards results to a BaseLockActivity: success shakes the fingerprint
 * view, an error count of 1 shows a toast, and cancel runs the unlock action and then finishes the
 * activity.
 */
package app.lock.ui;

import android.view.animation.AnimationUtils;
import android.widget.Toast;

import browser.web.file.ora.R;

import fingerprint.FingerprintCallback;

public final class LockFingerprintListener implements FingerprintCallback {

    /**
     * Created anew by each delayed start in BaseLockActivity, so it always points at the activity
     * that registered it.
     */
    public final BaseLockActivity activity;

    public LockFingerprintListener(BaseLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // Shake
        activity.getFingerprintView().startAnimation(
                AnimationUtils.loadAnimation(activity, R.anim.shake));
    }

    @Override
    public void onError(int fingerprintErrorCount) {
        // Too many attempts, show prompt
        if (fingerprintErrorCount == 1) {
            // Shown only when the count is exactly 1; every other count is ignored.
            Toast.makeText(activity, activity.getString(R.string.toast_try_too_many_with_fingerprint), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel() {
        // Run the requested action
        activity.performPurposeAction();
        // Finish Activity
        activity.finish();
    }

}
