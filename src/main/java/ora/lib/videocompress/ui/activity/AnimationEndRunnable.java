/*
 * When an animation ends, clears every update listener from the stored animator and then runs the
 * end action, so per-frame callbacks stop before the follow-up work starts.
 */
package ora.lib.videocompress.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import app.compat.BackgroundTaskRunnable;

public final class AnimationEndRunnable extends AnimatorListenerAdapter {
    public final ValueAnimator animator;
    public final Runnable endAction;


    public AnimationEndRunnable(ValueAnimator animator, BackgroundTaskRunnable endAction) {
        this.animator = animator;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The listener is removed first, so any layout updates driven by the update listeners are
        // done before endAction runs.
        animator.removeAllUpdateListeners();
        endAction.run();
    }
}
