/*
 * Moves the hand from zero translation to (-60, -40) times GuideView.scale as the animated
 * fraction goes from 0 to 1. With scale 2, for example, it ends at (-120, -80) px. Both offsets
 * are computed once in the constructor, and GuideAnimationEndListener later starts its hand move
 * from this same end point.
 */
package ui.guide;

import android.animation.ValueAnimator;

public final class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final float maxTranslationX;
    public final float maxTranslationY;
    public final GuideView view;
    public TranslationUpdateListener(GuideView guideView) {
        this.view = guideView;
        float scale = guideView.scale;
        this.maxTranslationX = -60.0f * scale;
        this.maxTranslationY = -40.0f * scale;
    }
    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        this.view.handView.setTranslationX(this.maxTranslationX * animatedFraction);
        this.view.handView.setTranslationY(this.maxTranslationY * animatedFraction);
    }
}
