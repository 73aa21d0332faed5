/*
 * Once the detail screen's show animation ends, marks the break-in alert info panel as shown and
 * clears the pending-load flag.
 */
package app.lock.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.applock.ui.activity.BreakInAlertDetailActivity;

public final class BreakInAlertDetailShowAnimatorListener extends AnimatorListenerAdapter {
    public final BreakInAlertDetailActivity activity;

    public BreakInAlertDetailShowAnimatorListener(BreakInAlertDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Set only at animation end, so the flag matches what is on screen.
        activity.showInfo = true;
        activity.pendingLoad = false;
    }
}
