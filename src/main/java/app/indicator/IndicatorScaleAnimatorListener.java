package app.indicator;

import android.animation.ValueAnimator;

import app.device.DensityUtil;

import ora.browser.common.ui.view.InitEngineIndicatorView;

/**
 * Animator listener that scales one indicator's width.
 *
 * <p>Updates the width of the indicator matching the view's {@code currentIndex}
 * using the animator's current value converted from DP to pixels, then redraws the view.
 */
public final class IndicatorScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final InitEngineIndicatorView indicatorView;

    public IndicatorScaleAnimatorListener(InitEngineIndicatorView indicatorView) {
        this.indicatorView = indicatorView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        InitEngineIndicatorView view = this.indicatorView;
        // Fails fast with a NullPointerException when the view is null.
        view.getClass();
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        // Read on every frame, so a change to currentIndex redirects later widths.
        int currentIndex = view.currentIndex;
        if (currentIndex == 0) {
            view.firstWidth = DensityUtil.dpToPx(value);
        } else if (currentIndex == 1) {
            view.secondWidth = DensityUtil.dpToPx(value);
        } else if (currentIndex == 2) {
            view.thirdWidth = DensityUtil.dpToPx(value);
        }
        // Redraws on every frame, even when currentIndex matched no slot.
        view.invalidate();
    }
}
