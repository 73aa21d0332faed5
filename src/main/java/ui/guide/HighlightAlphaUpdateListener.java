/*
 * Passes each integer from GuideAnimationStarter's 250 ms animator, which runs from 0 to 255, to
 * the ripple view's highlight alpha, so the highlight fades in.
 */
package ui.guide;

import android.animation.ValueAnimator;

public final class HighlightAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GuideView view;
    public HighlightAlphaUpdateListener(GuideView guideView) {
        this.view = guideView;
    }
    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.view.rippleView.setHlAlpha(((Integer) valueAnimator.getAnimatedValue()).intValue());
    }
}
