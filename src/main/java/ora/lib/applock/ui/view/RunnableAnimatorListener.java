/*
 * Runs the given PatternResetRunnable when an animation ends, so a second cell animation starts
 * after the first.
 */
package ora.lib.applock.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RunnableAnimatorListener extends AnimatorListenerAdapter {
    public final Runnable runnable;

    public RunnableAnimatorListener(PatternResetRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.runnable.run();
    }
}
