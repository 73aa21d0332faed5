/*
 * Scales the holder's okIcon uniformly: each animated Float is set as both X and Y scale. An
 * animation from 0 to 1 therefore grows the icon from nothing to its normal size.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;

import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;

public final class PatternScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VirusPatternUpdateActivity.PatternAnimatorListener holder;

    public PatternScaleUpdateListener(VirusPatternUpdateActivity.PatternAnimatorListener holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scale = (Float) animation.getAnimatedValue();
        holder.activity.okIcon.setScaleX(scale);
        VirusPatternUpdateActivity.PatternAnimatorListener animatorListener = holder;
        animatorListener.activity.okIcon.setScaleY(scale);
    }
}
