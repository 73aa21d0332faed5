package app.indicator;

import android.animation.ValueAnimator;

import app.device.DensityUtil;

import ora.browser.common.ui.view.InitEngineIndicatorView;

/**
 * Animator listener that updates a single width value (by the explicit
 * {@code index}) of an {@link InitEngineIndicatorView} on each frame.
 *
 * <p>Converts the float animation value from DP to pixels.
 */
public final class IndicatorFloatAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final InitEngineIndicatorView indicatorView;

    private final int index;

    public IndicatorFloatAnimatorListener(InitEngineIndicatorView indicatorView, int index) {
        this.indicatorView = indicatorView;
        this.index = index;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        InitEngineIndicatorView view = this.indicatorView;
        // Values must be Float in dp; each one is converted to pixels before it is stored.
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        int slot = this.index;
        // Indices outside 0 to 2 leave all widths unchanged, and the view is not invalidated here.
        if (slot == 0) {
            view.firstWidth = DensityUtil.dpToPx(value);
        } else if (slot == 1) {
            view.secondWidth = DensityUtil.dpToPx(value);
        } else if (slot == 2) {
            view.thirdWidth = DensityUtil.dpToPx(value);
        }
    }
}
