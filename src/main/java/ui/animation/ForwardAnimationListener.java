/*
 * Restarts the scan animator set each time it ends, so the scan loops without stopping.
 */
package ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import ora.lib.common.ui.view.ScanAnimationView;

public final class ForwardAnimationListener extends AnimatorListenerAdapter {

    public final ScanAnimationView view;

    public ForwardAnimationListener(ScanAnimationView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The field is read when the animation ends, not when this listener is made.
        // ScanAnimationStarter removes this listener before it replaces the set.
        AnimatorSet animatorSet = this.view.scanAnimatorSet;
        if (animatorSet != null) {
            animatorSet.start();
        }
    }
}
