/*
 * Listener for an animation that leads to a Cancel choice. It sets busy while the animation runs.
 * On end it passes Choice.Cancel to FenbeVexOperationActivity.finishChoice and then clears busy.
 */
package ora.lib.fenbevex.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class CancelAnimListener extends AnimatorListenerAdapter {
    public final FenbeVexOperationActivity activity;

    public CancelAnimListener(FenbeVexOperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.busy = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        activity.busy = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // finishChoice runs while busy is still true; busy is cleared only after it returns.
        FenbeVexOperationActivity.finishChoice(activity, FenbeVexOperationActivity.Choice.Cancel);
        activity.busy = false;
    }
}
