/*
 * Sets the ripple view's highlighting flag when the highlight animator starts.
 * GuideAnimationEndListener clears it when the panel fade-in ends, so it stays on from the first
 * highlight frame until then.
 */
package ui.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class HighlightStartListener extends AnimatorListenerAdapter {
    public final GuideView view;
    public HighlightStartListener(GuideView guideView) {
        this.view = guideView;
    }
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        this.view.rippleView.highlighting = true;
    }
}
