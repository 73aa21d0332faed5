package app.indicator;

import android.animation.ValueAnimator;

import ora.browser.common.ui.view.InitEngineIndicatorView;

/**
 * Animator listener that updates a single int value (by the view's current
 * {@code currentIndex}) of an {@link InitEngineIndicatorView} on each frame.
 *
 * <p>Note: uses the view's {@code currentIndex} field to determine which
 * slot to update, rather than the explicit {@code index} pattern seen
 * in {@link IndicatorIntAnimatorListener}.
 */
public final class IndicatorHeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final InitEngineIndicatorView indicatorView;

    public IndicatorHeightAnimatorListener(InitEngineIndicatorView indicatorView) {
        this.indicatorView = indicatorView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        InitEngineIndicatorView view = this.indicatorView;
        // The animator must produce Integer values, or the cast fails.
        int value = ((Integer) animation.getAnimatedValue()).intValue();
        // The slot is read on every frame, so changing currentIndex mid-animation sends later
        // values to another bar's colour.
        int currentIndex = view.currentIndex;
        if (currentIndex == 0) {
            view.activeColor = value;
        } else if (currentIndex == 1) {
            view.trackColor = value;
        } else if (currentIndex == 2) {
            view.dividerColor = value;
        }
    }
}
