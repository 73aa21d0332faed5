/*
 * Starts one loop of the guide animation, but only while GuideView.running is true. It cancels and
 * drops any earlier first-half set and resets the label and hand alpha. It then plays a 250 ms
 * highlight, a 400 ms hand fade-in and a 1000 ms hand move in sequence. GuideAnimationEndListener
 * is attached to this set, so when it ends the second half begins, and the second half posts this
 * runnable again.
 */
package ui.guide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

public final class GuideAnimationStarter implements Runnable {
    public final GuideView view;
    public GuideAnimationStarter(GuideView guideView) {
        this.view = guideView;
    }
    @Override // java.lang.Runnable
    public final void run() {
        GuideView guideView = this.view;
        if (guideView.running) {
            Animator previousSet = guideView.animatorSet;
            if (previousSet != null) {
                // Listeners are removed before cancel, because cancel also calls onAnimationEnd,
                // which would otherwise start GuideAnimationEndListener's second half.
                previousSet.removeAllListeners();
                guideView.animatorSet.cancel();
                guideView.animatorSet = null;
            }
            guideView.labelView.setAlpha(1.0f);
            guideView.handView.setAlpha(0.0f);
            ValueAnimator handFadeIn = ValueAnimator.ofFloat(0.0f, 1.0f);
            handFadeIn.setDuration(400L);
            handFadeIn.addUpdateListener(new AlphaUpdateListener(guideView));
            // Integers from 0 to 255 feed the ripple's highlight alpha through
            // HighlightAlphaUpdateListener.
            ValueAnimator highlight = ValueAnimator.ofInt(0, 255);
            highlight.setDuration(250L);
            highlight.addUpdateListener(new HighlightAlphaUpdateListener(guideView));
            highlight.addListener(new HighlightStartListener(guideView));
            ValueAnimator handMove = ValueAnimator.ofFloat(0.0f, 1.0f);
            handMove.setDuration(1000L);
            handMove.setInterpolator(new DecelerateInterpolator(2.0f));
            handMove.addUpdateListener(new TranslationUpdateListener(guideView));
            guideView.animatorSet = new AnimatorSet();
            guideView.animatorSet.playSequentially(highlight, handFadeIn, handMove);
            guideView.animatorSet.addListener(new GuideAnimationEndListener(guideView));
            guideView.animatorSet.start();
        }
    }
}
