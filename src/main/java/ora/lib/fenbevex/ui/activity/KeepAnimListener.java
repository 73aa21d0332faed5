/*
 * Listener for the keep animation. Busy is set at start. On end the right hint is hidden, the next
 * card's scale is reset to 0.9 and Choice.Keep goes to finishChoice, then busy is cleared.
 */
package ora.lib.fenbevex.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class KeepAnimListener extends AnimatorListenerAdapter {
    public final FenbeVexOperationActivity activity;

    public KeepAnimListener(FenbeVexOperationActivity activity) {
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
        // On cancel only the next card's 0.9 scale and the busy flag are restored; the right hint
        // keeps its alpha.
        activity.nextCardView.setScaleX(0.9f);
        activity.nextCardView.setScaleY(0.9f);
        activity.busy = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.rightHint.setAlpha(0);
        activity.nextCardView.setScaleX(0.9f);
        activity.nextCardView.setScaleY(0.9f);
        FenbeVexOperationActivity.finishChoice(activity, FenbeVexOperationActivity.Choice.Keep);
        activity.busy = false;
    }
}
