package gameanim;

import android.animation.ValueAnimator;

import java.util.Locale;

import ora.lib.selmemex.ui.activity.SelmeMexAnimActivity;

/** Shows the boost animation's progress as a percentage. */
public final class BoostProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SelmeMexAnimActivity activity;

    public BoostProgressUpdateListener(SelmeMexAnimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int percent = (int) ((Float) animation.getAnimatedValue() * 100f);
        activity.percentageText.setText(String.format(Locale.getDefault(), "%d%%", percent));
    }
}
