/*
 * Listens to the result screen's transition animator. While the animator runs it flags the
 * fragment as animating. At the end it swaps the transition icon, message and background for the
 * final result icon and message.
 */
package app.cleaner.result;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ResultAnimListener extends AnimatorListenerAdapter {
    public final TaskResultFragment fragment;
    public ResultAnimListener(final TaskResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
        fragment.animating = true;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        fragment.transitionIcon.setVisibility(View.GONE);
        fragment.transitionMessage.setVisibility(View.GONE);
        fragment.resultIcon.setVisibility(View.VISIBLE);
        fragment.resultMessage.setVisibility(View.VISIBLE);
        fragment.transitionBg.setVisibility(View.GONE);
        // Cleared only after the views are swapped, so the flag stays true until the final state
        // is on screen.
        fragment.animating = false;
    }
}
