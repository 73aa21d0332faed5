/*
 * Runs when the intro set finishes and plays the second half of the guide demo. It first resets
 * the panel and the toggle to an unchecked grey state. It then plays four steps in sequence: the
 * panel fades in as the ripple grows and the label fades out, the hand slides, the toggle switches
 * on as the hand fades, and the panel fades out after a delay. When the whole set ends it posts a
 * fresh GuideIntroRunnable, which restarts the loop only while the view is running; all state
 * lives in shared GuideView fields.
 */
package app.guide2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import ui.guide.GuideView;

public final class GuideAnimationEndListener extends AnimatorListenerAdapter {
    public final GuideView view;

    public GuideAnimationEndListener(final GuideView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // 引导动画播放完毕后，显示按钮，并播放点击动画
        view.panelView.setVisibility(View.VISIBLE);
        view.panelView.bringToFront();
        view.panelView.setTranslationY(0f);
        // The toggle goes back to unchecked with zero progress so each loop starts the switch demo
        // from off; toggleAnimator's start listener sets animating again.
        view.toggleView.animating = false;
        view.toggleView.checked = false;
        view.toggleView.progress = 0f;

        view.toggleView.trackPaint.setColor(0xffb0b0b0);
        view.toggleView.thumbPaint.setColor(0xff868686);
        view.toggleView.postInvalidate();

        view.rippleView.showPanel = true;
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        alphaAnimator.setDuration(400);
        alphaAnimator.setInterpolator(new AccelerateInterpolator());
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                view.panelView.setAlpha(v);
                // Panel alpha and ripple fraction rise together while the label fades: at v 0.25
                // the panel alpha is 0.25 and the label alpha is 0.75.
                view.rippleView.setFraction(v);
                view.labelView.setAlpha(1f - v);
            }
        });

        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.rippleView.highlighting = false;
            }

        });

        ValueAnimator translateAnimator = ValueAnimator.ofFloat(0f, 1f);
        translateAnimator.setDuration(2200 / 2);
        translateAnimator.setInterpolator(new DecelerateInterpolator(2));
        // The slide starts where TranslateUpdateListener left the hand, (-60, -40) times scale,
        // and adds up to (76, -120) times scale, so at scale 1 it ends at (16, -160).
        final float translationX = (-60 * view.scale);
        final float translationY = (-40 * view.scale);
        final float translationX2 = (40 * 1.9f * view.scale);
        final float translationY2 = (-40 * 3 * view.scale);
        translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = animation.getAnimatedFraction();
                view.handView.setTranslationX(translationX + translationX2 * v);
                view.handView.setTranslationY(translationY + translationY2 * v);
            }
        });

        ValueAnimator toggleAnimator = ValueAnimator.ofFloat(0f, 1f);
        toggleAnimator.setDuration(500);
        toggleAnimator.setInterpolator(new AccelerateInterpolator());
        toggleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = animation.getAnimatedFraction();
                view.toggleView.setProgress(v);
                view.handView.setAlpha(1f - v);
            }
        });

        toggleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.toggleView.animating = true;
                view.toggleView.progress = 0f;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.toggleView.checked = true;

                // Translation is zeroed once the toggle is on, so the next intro slide starts from
                // rest; by now the hand has faded to alpha 0.
                view.handView.setTranslationX(0f);
                view.handView.setTranslationY(0f);
                view.panelView.setVisibility(View.VISIBLE);
            }
        });

        ObjectAnimator buttonAlphaAnimator = ObjectAnimator.ofFloat(view.panelView, View.ALPHA, new float[]{1f, 0f}).setDuration(500);
        buttonAlphaAnimator.setStartDelay(150);

        AnimatorSet animatorSet = new AnimatorSet();
        // Each animator starts only after the one before ends, about 400 + 1100 + 500 + 150 + 500
        // = 2650 ms in total.
        animatorSet.playSequentially(alphaAnimator, translateAnimator, toggleAnimator, buttonAlphaAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The restart is queued on the view, so it runs after this callback returns;
                // GuideIntroRunnable does nothing once view.running is false.
                view.post(new GuideIntroRunnable(view));
            }

        });
        animatorSet.start();
    }
}
