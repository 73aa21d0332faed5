/*
 * Moves one pattern point along a straight line as the animator runs, then invalidates the lock
 * view so the point is redrawn.
 */
package app.ui.view;

import android.animation.ValueAnimator;

import ora.lib.applock.ui.view.PatternLockViewFixed;

public final class PatternPointAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final PatternLockViewFixed lockView;
    public final PatternLockViewFixed.PatternPoint point;
    public final float startX;
    public final float endX;
    public final float startY;
    public final float endY;

    public PatternPointAnimationListener(final PatternLockViewFixed lockView, final PatternLockViewFixed.PatternPoint point, final float startX, final float endX, final float startY, final float endY) {
        this.lockView = lockView;
        this.point = point;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animator) {
        final PatternLockViewFixed lockView = this.lockView;
        float t = (Float) animator.getAnimatedValue();
        // Linear interpolation from the start at t = 0 to the end at t = 1; for example, t = 0.25
        // with startX 100 and endX 200 gives x = 125, and values outside 0..1 overshoot.
        point.x = t * endX + (1 - t) * startX;
        point.y = t * endY + (1 - t) * startY;
        lockView.invalidate();
    }
}
