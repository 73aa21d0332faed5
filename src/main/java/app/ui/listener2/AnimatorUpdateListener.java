/*
 * Feeds each animation frame's float value into the target's F field, then calls invalidate on the
 * target with target.a, so a redraw is requested on every frame.
 */
package app.ui.listener2;

import android.animation.ValueAnimator;

public final class AnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final com.google.android.exoplayer2.ui.b_2 target;

    public AnimatorUpdateListener(com.google.android.exoplayer2.ui.b_2 target) {
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        target.F = (float) animation.getAnimatedValue();
        target.invalidate(target.a);
    }
}
