/*
 * Copies each animation frame's float value into the progress bar's progress field and requests a
 * redraw, so the bar repaints at the animator's pace.
 */
package app.weather.ui;

import android.animation.ValueAnimator;

import ora.browser.weather.ui.view.IndeterminateProgressBar;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final IndeterminateProgressBar progressBar;

    public ProgressAnimatorListener(IndeterminateProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the animator produces Float values, as ValueAnimator.ofFloat does; any
        // other type fails at runtime.
        float floatValue = (Float) animation.getAnimatedValue();
        IndeterminateProgressBar bar = progressBar;
        bar.progress = floatValue;
        bar.invalidate();
    }
}
