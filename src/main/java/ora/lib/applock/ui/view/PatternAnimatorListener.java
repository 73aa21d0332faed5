/*
 * Sets a cell state's lineAnimator to null when the animation it listens to ends, so the cell no
 * longer refers to a finished animator.
 */
package ora.lib.applock.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class PatternAnimatorListener extends AnimatorListenerAdapter {
    public final PatternLockViewFixed.CellState target;

    public PatternAnimatorListener(PatternLockViewFixed.CellState target) {
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.target.lineAnimator = null;
    }
}
