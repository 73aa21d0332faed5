/*
 * Sets the ripple view's highlighting flag when its animator starts; the panel fade-in in
 * GuideAnimationEndListener clears it at its end.
 */
package app.guide2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ui.guide.GuideView;

public final class ToggleStartListener extends AnimatorListenerAdapter {
    public final GuideView view;

    public ToggleStartListener(final GuideView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        view.rippleView.highlighting = true;
    }
}
