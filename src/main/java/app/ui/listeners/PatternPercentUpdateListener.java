/*
 * Shows an Integer animator's current value in statusText, formatted through the
 * th_percentage_text resource. For example, a frame value of 42 is passed as that format's single
 * argument.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;

import browser.web.file.ora.R;

import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;

public final class PatternPercentUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VirusPatternUpdateActivity activity;

    public PatternPercentUpdateListener(VirusPatternUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        VirusPatternUpdateActivity activity = this.activity;
        int currentProgress = (Integer) animation.getAnimatedValue();
        activity.statusText.setText(activity.getString(R.string.th_percentage_text, currentProgress));
    }
}
