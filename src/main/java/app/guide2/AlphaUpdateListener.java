/*
 * Copies a float animator's current value onto the guide hand view's alpha; GuideIntroRunnable
 * attaches it to a 400 ms fade from 0 to 1.
 */
package app.guide2;

import android.animation.ValueAnimator;

import ui.guide.GuideView;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GuideView view;

    public AlphaUpdateListener(final GuideView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.handView.setAlpha(((float) animation.getAnimatedValue()));
    }
}
