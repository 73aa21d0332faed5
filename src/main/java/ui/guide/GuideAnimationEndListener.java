/*
 * Runs the second half of the guide animation once the first AnimatorSet ends. It first resets the
 * panel and the toggle, then plays four animators one after another. The first is a 400 ms fade
 * that shows the panel and ripple while fading out the label, and the second is an 1100 ms hand
 * move. The third is a 500 ms toggle press during which the hand fades out, and the fourth is a
 * 500 ms panel fade after a 150 ms delay. When the set ends it posts a GuideAnimationStarter to
 * loop back to the first half, and all shared state lives in GuideView fields.
 */
package ui.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.welvelix.common.runtimepermissionguide.ui.view.ToggleView;

public final class GuideAnimationEndListener extends AnimatorListenerAdapter {
    public final GuideView view;
    public GuideAnimationEndListener(GuideView guideView) {
        this.view = guideView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        GuideView guideView = this.view;
        // The panel is made visible, raised above its siblings and returned to its resting offset
        // before anything fades in.
        guideView.panelView.setVisibility(View.VISIBLE);
        guideView.panelView.bringToFront();
        guideView.panelView.setTranslationY(0.0f);
        ToggleView toggleView = guideView.toggleView;
        // The toggle is reset to off with progress 0 and its off colours, then a redraw is queued
        // with postInvalidate.
        toggleView.animating = false;
        toggleView.checked = false;
        toggleView.progress = 0.0f;
        toggleView.trackPaint.setColor(-5197648);
        toggleView.thumbPaint.setColor(-7960954);
        toggleView.postInvalidate();
        guideView.rippleView.showPanel = true;
        ValueAnimator fadeIn = ValueAnimator.ofFloat(0.0f, 1.0f);
        fadeIn.setDuration(400L);
        fadeIn.setInterpolator(new AccelerateInterpolator());
        fadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                // One value drives three views. At 0.25, for example, the panel alpha is 0.25, the
                // ripple fraction is 0.25 and the label alpha is 0.75, so the panel and label
                // cross-fade.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                GuideView guideView = GuideAnimationEndListener.this.view;
                guideView.panelView.setAlpha(floatValue);
                guideView.rippleView.setFraction(floatValue);
                guideView.labelView.setAlpha(1.0f - floatValue);
            }
        });
        fadeIn.addListener(new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public final void onAnimationEnd(Animator animator) {
                // HighlightStartListener turns highlighting on in the first half, and it is
                // cleared here only after the panel has fully appeared.
                GuideAnimationEndListener.this.view.rippleView.highlighting = false;
            }
        });
        ValueAnimator moveToPanel = ValueAnimator.ofFloat(0.0f, 1.0f);
        moveToPanel.setDuration(1100L);
        moveToPanel.setInterpolator(new DecelerateInterpolator(2.0f));
        moveToPanel.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final float deltaX;
            public final float deltaY;
            public final float startX;
            public final float startY;

            {
                // The offsets are computed once, when this listener is built, from
                // GuideView.scale, so a later change to scale does not affect this run.
                float scale = GuideAnimationEndListener.this.view.scale;
                this.deltaX = 76.0f * scale;
                this.deltaY = -120.0f * scale;
                this.startX = -60.0f * scale;
                this.startY = -40.0f * scale;
            }

            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedFraction = valueAnimator.getAnimatedFraction();
                GuideView guideView = GuideAnimationEndListener.this.view;
                // The hand starts where TranslationUpdateListener left it, at (-60, -40) times
                // scale, and ends at (16, -160) times scale. At fraction 0.5, for example, it is
                // at (-22, -100) times scale.
                guideView.handView.setTranslationX((this.deltaX * animatedFraction) + this.startX);
                guideView.handView.setTranslationY((this.deltaY * animatedFraction) + this.startY);
            }
        });
        ValueAnimator pressToggle = ValueAnimator.ofFloat(0.0f, 1.0f);
        pressToggle.setDuration(500L);
        pressToggle.setInterpolator(new AccelerateInterpolator());
        pressToggle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedFraction = valueAnimator.getAnimatedFraction();
                GuideView guideView = GuideAnimationEndListener.this.view;
                // The toggle's progress rises from 0 to 1 while the hand's alpha falls by the same
                // amount.
                guideView.toggleView.setProgress(animatedFraction);
                guideView.handView.setAlpha(1.0f - animatedFraction);
            }
        });
        pressToggle.addListener(new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public final void onAnimationEnd(Animator animator) {
                GuideAnimationEndListener guideAnimationEndListener = GuideAnimationEndListener.this;
                GuideView guideView = guideAnimationEndListener.view;
                // checked is set only when the press completes. The hand snaps back to zero
                // translation and stays unseen, because its alpha is now 0.
                guideView.toggleView.checked = true;
                guideView.handView.setTranslationX(0.0f);
                guideAnimationEndListener.view.handView.setTranslationY(0.0f);
                guideAnimationEndListener.view.panelView.setVisibility(View.VISIBLE);
            }

            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public final void onAnimationStart(Animator animator) {
                ToggleView toggleView = GuideAnimationEndListener.this.view.toggleView;
                // Before the first frame, the toggle is marked as animating and its progress
                // starts from 0.
                toggleView.animating = true;
                toggleView.progress = 0.0f;
            }
        });
        ObjectAnimator fadePanel = ObjectAnimator.ofFloat(guideView.panelView, View.ALPHA, 1.0f, 0.0f);
        fadePanel.setDuration(500L);
        // The panel starts fading 150 ms after the press ends.
        fadePanel.setStartDelay(150L);
        AnimatorSet animatorSet = new AnimatorSet();
        // Each animator starts when the previous one ends, so the whole second half lasts 400 +
        // 1100 + 500 + 150 + 500 = 2650 ms.
        animatorSet.playSequentially(fadeIn, moveToPanel, pressToggle, fadePanel);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public final void onAnimationEnd(Animator animator) {
                GuideView guideView = GuideAnimationEndListener.this.view;
                guideView.getClass();
                // Posting starts the next loop on a later UI-thread turn. GuideAnimationStarter
                // checks running first, so the loop stops once that flag is false.
                guideView.post(new GuideAnimationStarter(guideView));
            }
        });
        animatorSet.start();
    }
}
