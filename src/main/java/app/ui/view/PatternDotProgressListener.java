/*
 * On each animation frame, copies the animator's current value into the pattern point's progress
 * and invalidates the lock view so it redraws with that value. The animator must produce Float
 * values, or the cast throws.
 */
package app.ui.view;

import android.animation.ValueAnimator;

import ora.lib.applock.ui.view.PatternLockViewFixed;

public final class PatternDotProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final PatternLockViewFixed lockView;
    public final PatternLockViewFixed.PatternPoint point;

    public PatternDotProgressListener(final PatternLockViewFixed lockView, final PatternLockViewFixed.PatternPoint point) {
        this.lockView = lockView;
        this.point = point;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animator) {
        final PatternLockViewFixed lockView = this.lockView;
        point.progress = (Float) animator.getAnimatedValue();
        lockView.invalidate();
    }
}
