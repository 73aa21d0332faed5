/*
 * Animator listener that only toggles the operation activity's busy flag: it sets busy to true
 * when the animation starts and back to false when it is cancelled or ends, changing no view.
 */
package ora.lib.fenbevex.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class BusyFlagAnimListener extends AnimatorListenerAdapter {
    public final FenbeVexOperationActivity activity;

    public BusyFlagAnimListener(FenbeVexOperationActivity activity) {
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
        // Clearing busy on cancel as well as on end keeps the flag from staying true after a
        // cut-short animation.
        activity.busy = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.busy = false;
    }
}
