/*
 * Sets the screen-check activity's mainVisible and animating flags to false. Android also calls
 * onAnimationEnd after an animation is cancelled, so both flags are cleared in that case too.
 */
package screencheck;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.screencheck.ui.activity.ScreenCheckActivity;

/**
 * Resets the visibility and the animating flags when the animation ends.
 */
public final class ResetFlagsAnimatorListener extends AnimatorListenerAdapter  {
    public final ScreenCheckActivity activity;

    public ResetFlagsAnimatorListener(ScreenCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.mainVisible = false;
        activity.animating = false;
    }
}
