package anim;

import android.animation.ValueAnimator;

import ora.lib.telsara.ui.view.GraffitiView;

/**
 * Draws the graffiti stroke in as the animation runs: each frame moves the dash phase on and
 * redraws. The stroke width is already on the paint; the offset is kept for the caller's layout.
 */
public final class GraffitiUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GraffitiView view;
    public final float strokeWidth;
    public final float offset;

    public GraffitiUpdateListener(GraffitiView view, float strokeWidth, float offset) {
        this.view = view;
        this.strokeWidth = strokeWidth;
        this.offset = offset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.setPhase((Float) animation.getAnimatedValue());
        view.invalidate();
    }
}
