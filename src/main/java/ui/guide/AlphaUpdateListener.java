/*
 * Copies each animated float onto the hand image's alpha. GuideAnimationStarter drives it with a
 * 400 ms animator from 0 to 1, so the hand fades in.
 */
package ui.guide;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GuideView view;
    public AlphaUpdateListener(GuideView guideView) {
        this.view = guideView;
    }
    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.view.handView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
