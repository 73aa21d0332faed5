/*
 * Marks the operation activity busy during a fade animation. Whether the fade ends or is
 * cancelled, it sets both hint views' alpha to 0 and clears busy. Unlike the swipe listeners, it
 * passes no choice on.
 */
package ora.lib.fenbevex.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.annotation.NonNull;

public class FadeOutAnimListener extends AnimatorListenerAdapter {
    public final FenbeVexOperationActivity activity;

    public FadeOutAnimListener(FenbeVexOperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(@NonNull Animator animation) {
        super.onAnimationStart(animation);
        activity.busy = true;
    }

    @Override
    public void onAnimationCancel(@NonNull Animator animation) {
        super.onAnimationCancel(animation);
        // Cancel gets the same reset as end, so a cut-short fade still leaves both hints at alpha
        // 0.
        activity.rightHint.setAlpha(0);
        activity.leftHint.setAlpha(0);
        activity.busy = false;
    }

    @Override
    public void onAnimationEnd(@NonNull Animator animation) {
        super.onAnimationEnd(animation);
        activity.rightHint.setAlpha(0);
        activity.leftHint.setAlpha(0);
        activity.busy = false;
    }
}
