/*
 * Shows a countdown, drawn as a number and a shrinking ring, and reports integer results to the
 * parent fragment manager. onStart builds a ValueAnimator that runs from the countdown down to
 * zero. Its update listener redraws the view on each frame, and its end listener dismisses the
 * dialog. onStop pauses that animator while it runs. The next onStart resumes it, or builds a new
 * one when the shared animating flag is false.
 */
package photoview;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ui.listener.ConfigClickListener;
import app.dialog.BaseDialogFragment;
import app.util.LicenseChecker;
import app.core3.Logger2;

import browser.web.file.ora.R;

import ora.lib.common.ui.view.InterstitialRingAnimView;

public class InterstitialLoadingDialog extends BaseDialogFragment {
    public static final Logger2 LOGGER = new Logger2(InterstitialLoadingDialog.class.getSimpleName());
    public ValueAnimator animator;
    /**
     * Set when onStart starts an animator and cleared by CountdownEndListener; onStart reads it to
     * choose between resuming and rebuilding.
     */
    public boolean animating = false;
    /**
     * When set, each onStart sends 259 if LicenseChecker reports a license, and then dismisses the
     * dialog while it is attached.
     */
    public boolean dismissOnStart = false;
    /**
     * Zero when the arguments are absent or lack the key, and then onStart starts no countdown.
     */
    public long countdownMillis;
    public InterstitialRingAnimView ringAnimView;
    public TextView countdownText;

    public final void sendResult(int requestResult) {
        Bundle resultBundle = new Bundle();
        resultBundle.putInt("dialog_result", requestResult);
        this.getParentFragmentManager().setFragmentResult("req_interstitial_loading", resultBundle);
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        Bundle args = this.getArguments();
        if (args != null) {
            this.countdownMillis = args.getLong("countdown_millis");
        }
        View v = View.inflate(this.getContext(), R.layout.dialog_interstitial_loading, null);
        this.ringAnimView = v.findViewById(R.id.ring_anim_view);
        this.countdownText = v.findViewById(R.id.tv_countdown);
        ((Button) v.findViewById(R.id.btn_remove_ads)).setOnClickListener(new ConfigClickListener(1, this, savedInstanceState));

        BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(this.requireContext());
        builder.customView = v;
        return builder.build();
    }

    @Override
    public final void onDestroy() {
        // A destroy after the state was saved sends nothing; any other destroy sends 257.
        if (!this.isStateSaved()) {
            this.sendResult(257);
        }
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        int countdownMillis;
        super.onStart();
        // A countdown paused by onStop continues from where it stopped instead of restarting.
        if (this.animating) {
            this.animator.resume();
        } else if (!animating) {
            if (animator != null) {
                this.animator.cancel();
                this.animator.removeAllListeners();
                this.animator.removeAllUpdateListeners();
                this.animator = null;
            }
            this.animating = false;
            try {
                // toIntExact throws ArithmeticException outside the int range; the countdown is
                // then treated as 0, so no animator starts.
                countdownMillis = Math.toIntExact(this.countdownMillis);
            } catch (Exception e) {
                String err = "Countdown millis overflows: " + this.countdownMillis;
                LOGGER.error(err, null);
                FragmentActivity activity = this.getActivity();
                if (activity == null || activity.isFinishing()) {
                    countdownMillis = 0;
                } else {
                    this.dismissSafely(activity);
                    countdownMillis = 0;
                }
            }
            // Example: 3000 ms first shows 4, since 1 + 3000 / 1000 = 4, with a full 360-degree
            // ring. Zero or negative values leave animating false.
            if (countdownMillis > 0) {
                this.countdownText.setText(String.valueOf(1 + countdownMillis / 1000L));
                InterstitialRingAnimView ringAnimView = this.ringAnimView;
                ringAnimView.sweepAngle = 360;
                ringAnimView.invalidate();
                // The animated int is the remaining time, falling linearly to 0 over the same
                // number of milliseconds.
                this.animator = ValueAnimator.ofInt(countdownMillis, 0);
                this.animator.setDuration(this.countdownMillis);
                this.animator.setInterpolator(new LinearInterpolator());
                this.animator.addUpdateListener(new CountdownUpdateListener(this, countdownMillis));
                this.animator.addListener(new CountdownEndListener(this));
                this.animating = true;
                this.animator.start();
            }
        }
        if (this.dismissOnStart) {
            this.getContext();
            if (LicenseChecker.isLicensed()) {
                this.sendResult(259);
                if (this.isAdded() && this.getFragmentManager() != null) {
                    this.dismissSafely(this.getActivity());
                }
            }
        }
    }

    @Override
    public final void onStop() {
        // Pausing keeps the animator's progress so that onStart can resume it.
        if (this.animator != null && this.animator.isRunning()) {
            this.animator.pause();
        }
        super.onStop();
    }
}
