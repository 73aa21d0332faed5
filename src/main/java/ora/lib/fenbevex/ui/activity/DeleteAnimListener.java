/*
 * Listener for the delete animation on the operation activity. Busy is set at start. At end the
 * left hint is hidden, the next card's scale is put back to 0.9 and Choice.Delete goes to
 * finishChoice, then busy is cleared.
 */
package ora.lib.fenbevex.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class DeleteAnimListener extends AnimatorListenerAdapter {
    public final FenbeVexOperationActivity activity;

    public DeleteAnimListener(FenbeVexOperationActivity activity) {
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
        // A cancelled Animator calls onAnimationEnd right after onAnimationCancel, so after this
        // scale reset the end callback still runs and makes the Delete choice.
        activity.nextCardView.setScaleX(0.9f);
        activity.nextCardView.setScaleY(0.9f);
        activity.busy = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.leftHint.setAlpha(0);
        activity.nextCardView.setScaleX(0.9f);
        activity.nextCardView.setScaleY(0.9f);
        FenbeVexOperationActivity.finishChoice(activity, FenbeVexOperationActivity.Choice.Delete);
        activity.busy = false;
    }
}
