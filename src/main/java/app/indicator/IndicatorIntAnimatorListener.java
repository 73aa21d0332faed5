package app.indicator;

import android.animation.ValueAnimator;

import ora.browser.common.ui.view.InitEngineIndicatorView;

/**
 * Animator listener that updates a single int value of
 * an {@link InitEngineIndicatorView} on each frame.
 *
 * <p>The {@code index} field determines which slot to target (0, 1 or 2).
 */
public final class IndicatorIntAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final InitEngineIndicatorView indicatorView;

    // the slot being animated (0, 1 or 2)
    private final int index;

    /**
     * Creates an animator listener for a specific slot.
     *
     * @param indicatorView the indicator view whose value to update
     * @param index         the slot to modify (0, 1 or 2)
     */
    public IndicatorIntAnimatorListener(InitEngineIndicatorView indicatorView, int index) {
        this.indicatorView = indicatorView;
        this.index = index;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        InitEngineIndicatorView view = this.indicatorView;
        // The animator must produce Integer values; any other type fails the cast.
        int value = ((Integer) animation.getAnimatedValue()).intValue();
        int slot = this.index;
        // Slots other than 0, 1 or 2 change nothing. This only stores the bar colour and does not
        // invalidate the view.
        if (slot == 0) {
            view.activeColor = value;
        } else if (slot == 1) {
            view.trackColor = value;
        } else if (slot == 2) {
            view.dividerColor = value;
        }
    }
}
