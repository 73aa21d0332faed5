package screencheck;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.screencheck.ui.activity.ScreenCheckActivity;

/**
 * Marks the palette visible and clears the animating flag when the animation ends.
 */
public final class ShowResultAnimatorListener extends AnimatorListenerAdapter {
    public final ScreenCheckActivity activity;

    public ShowResultAnimatorListener(ScreenCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.paletteVisible = true;
        activity.animating = false;
    }
}
