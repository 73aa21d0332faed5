/*
 * Once the detail screen's hide animation ends, marks the break-in alert info panel as hidden and
 * clears the pending-load flag.
 */
package app.lock.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.applock.ui.activity.BreakInAlertDetailActivity;

public final class BreakInAlertDetailHideAnimatorListener extends AnimatorListenerAdapter {
    public final BreakInAlertDetailActivity activity;

    public BreakInAlertDetailHideAnimatorListener(BreakInAlertDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Set only at animation end, so the flag matches what is on screen.
        activity.showInfo = false;
        activity.pendingLoad = false;
    }
}
