package app.ui.listener2;

import android.animation.ValueAnimator;

import ora.lib.main.ui.view.LandingProgressBar;

/**
 * One listener class serves two targets. The type chooses how the target is cast, so a mismatched
 * target and type pair throws ClassCastException on the first frame.
 */
public final class ProgressBarUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;

    public ProgressBarUpdateListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            // Type 0 was the player library's own control-layout listener; the library ships
            // it, so only the app's types are handled here.
            default:
                LandingProgressBar landingProgressBar = (LandingProgressBar) this.target;
                landingProgressBar.progress = (Float) valueAnimator.getAnimatedValue();
                // Setting the field alone does not redraw the bar; invalidate makes it show the
                // new progress.
                landingProgressBar.invalidate();
                return;
        }
    }
}
