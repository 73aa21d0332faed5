/*
 * Moves the guide hand from rest toward (-60, -40) times the view's scale as the animated fraction
 * grows.
 */
package app.guide2;

import android.animation.ValueAnimator;

import ui.guide.GuideView;

public final class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GuideView view;
    public final float translationX;
    public final float translationY;

    public TranslateUpdateListener(final GuideView view) {
        this.view = view;
        // Offsets are fixed when the listener is built, so a later change to view.scale has no
        // effect here; scale 2 gives (-120, -80) at fraction 1.
        translationX = (-60 * view.scale);
        translationY = (-40 * view.scale);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float v = animation.getAnimatedFraction();
        view.handView.setTranslationX(translationX * v);
        view.handView.setTranslationY(translationY * v);
    }
}
