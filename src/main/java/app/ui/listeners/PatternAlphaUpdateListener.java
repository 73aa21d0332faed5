/*
 * Applies each frame's animated Float as the alpha of the activity's action button. The animator
 * must yield Float values, which View alpha expects between 0 and 1.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;

import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;

public final class PatternAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VirusPatternUpdateActivity activity;

    public PatternAlphaUpdateListener(VirusPatternUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.actionButton.setAlpha((Float) animation.getAnimatedValue());
    }
}
