/*
 * One animator listener serves two targets, chosen by type. With 0, each animated Float becomes
 * the alpha of the pattern-update screen's action button. Any other type writes the Float into
 * GaugeView.value.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;

import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import ora.lib.networkspeed.ui.view.GaugeView;

public final class MultiTypeAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int type;

    public MultiTypeAnimatorUpdateListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // target must match type, and the animator must yield Float values; otherwise a cast fails
        // on the first frame.
        switch (type) {
            case 0:
                VirusPatternUpdateActivity.PatternAnimatorListener holder = (VirusPatternUpdateActivity.PatternAnimatorListener) target;
                holder.getClass();
                float alpha = (Float) animation.getAnimatedValue();
                holder.activity.actionButton.setAlpha(alpha);
                break;
            default:
                GaugeView gaugeView = (GaugeView) target;
                gaugeView.value = (Float) animation.getAnimatedValue();
                // invalidate is needed because setting the field alone does not trigger a redraw.
                gaugeView.invalidate();
                break;
        }
    }
}
