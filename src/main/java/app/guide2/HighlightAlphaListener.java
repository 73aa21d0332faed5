/*
 * Feeds an int animator's value into the ripple view's highlight alpha; GuideIntroRunnable drives
 * it from 0 to 255 over 250 ms.
 */
package app.guide2;

import android.animation.ValueAnimator;

import ui.guide.GuideView;

public final class HighlightAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final GuideView view;

    public HighlightAlphaListener(final GuideView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.rippleView.setHlAlpha((int) animation.getAnimatedValue());
    }
}
