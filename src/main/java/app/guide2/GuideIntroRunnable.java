/*
 * Starts the guide intro while the view is running. It cancels any previous set, resets the label
 * and hand alphas, then plays a highlight fade-in, a hand fade-in and a hand slide in order. When
 * that set ends, GuideAnimationEndListener plays the toggle demo, whose end posts a new
 * GuideIntroRunnable, so the cycle repeats until view.running is false.
 */
package app.guide2;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import ui.guide.GuideView;

public final class GuideIntroRunnable implements Runnable {
    public final GuideView view;

    public GuideIntroRunnable(final GuideView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        final GuideView view = this.view;
        if (view.running) {
            if (view.animatorSet != null) {
                // Listeners are removed before cancel so that cancelling does not fire
                // GuideAnimationEndListener and start the follow-up sequence.
                view.animatorSet.removeAllListeners();
                view.animatorSet.cancel();
                view.animatorSet = null;
            }

            view.labelView.setAlpha(1);
            view.handView.setAlpha(0f);

            final ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
            alphaAnimator.setDuration(400);
            alphaAnimator.addUpdateListener(new AlphaUpdateListener(view));

            final ValueAnimator animator3 = ValueAnimator.ofInt(0, 255);
            animator3.setDuration(250);
            animator3.addUpdateListener(new HighlightAlphaListener(view));
            animator3.addListener(new ToggleStartListener(view));

            final ValueAnimator translateAnimator = ValueAnimator.ofFloat(0f, 1f);
            // The slide lasts 1000 ms and ends at the offsets where GuideAnimationEndListener's
            // slide begins.
            translateAnimator.setDuration(2000 / 2);
            translateAnimator.setInterpolator(new DecelerateInterpolator(2));
            translateAnimator.addUpdateListener(new TranslateUpdateListener(view));

            final AnimatorSet animatorSet = new AnimatorSet();
            view.animatorSet = animatorSet;
            // 引入动画
            animatorSet.playSequentially(animator3, alphaAnimator, translateAnimator);
            view.animatorSet.addListener(new GuideAnimationEndListener(view));
            view.animatorSet.start();
        }
    }
}
