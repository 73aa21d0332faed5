/*
 * End-of-swipe listener whose choice is fixed at construction: keep true gives Choice.Keep and
 * false gives Choice.Delete. Like the keep and delete listeners, it sets busy while running and
 * resets the next card's scale to 0.9. It leaves both hint views' alpha untouched.
 */
package ora.lib.fenbevex.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class SwipeChoiceAnimListener extends AnimatorListenerAdapter {
    public final FenbeVexOperationActivity activity;
    /**
     * Picks the Choice passed to finishChoice in onAnimationEnd.
     */
    public final boolean keep;

    public SwipeChoiceAnimListener(FenbeVexOperationActivity activity, boolean keep) {
        this.activity = activity;
        this.keep = keep;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.busy = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        activity.nextCardView.setScaleX(0.9f);
        activity.nextCardView.setScaleY(0.9f);
        activity.busy = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.nextCardView.setScaleX(0.9f);
        activity.nextCardView.setScaleY(0.9f);
        FenbeVexOperationActivity.finishChoice(activity, keep ? FenbeVexOperationActivity.Choice.Keep : FenbeVexOperationActivity.Choice.Delete);
        activity.busy = false;
    }
}
