/*
 * Feeds each animation frame's value into MaskingView's mask alpha and redraws the view.
 */
package ui.animation;

import android.animation.ValueAnimator;

import ora.lib.common.ui.view.MaskingView;

public final class MaskingAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final MaskingView maskingView;

    public MaskingAlphaUpdateListener(MaskingView maskingView) {
        this.maskingView = maskingView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        MaskingView maskingView = this.maskingView;
        // The animator must produce Float values, as ValueAnimator.ofFloat does; otherwise this
        // cast throws ClassCastException.
        maskingView.maskAlpha = ((Float) animation.getAnimatedValue()).floatValue();
        maskingView.invalidate();
    }
}
