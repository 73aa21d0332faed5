/*
 * Drives one shrink animation frame by frame from an int animator. Each frame sets the result
 * summary view's height to the animated value. It also moves the ok icon's vertical bias, size and
 * bottom margin in step with the animated fraction.
 */
package ora.lib.videocompress.ui.activity;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class CompressAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VideoCompressingActivity activity;
    public final ViewGroup.LayoutParams layoutParams;
    public final ConstraintLayout.LayoutParams constraintParams;
    public final float startBias;
    public final int startSize;
    public final int endSize;
    public final int bottomMargin;

    public CompressAnimationUpdateListener(VideoCompressingActivity activity,
                                    ViewGroup.LayoutParams layoutParams,
                                    ConstraintLayout.LayoutParams constraintParams,
                                    float startBias,
                                    int startSize,
                                    int endSize,
                                    int bottomMargin) {
        this.activity = activity;
        this.layoutParams = layoutParams;
        this.constraintParams = constraintParams;
        this.startBias = startBias;
        this.startSize = startSize;
        this.endSize = endSize;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast expects an int-valued animator; a float-valued one would throw
        // ClassCastException here.
        int animatedValue = (int) animation.getAnimatedValue();

        layoutParams.height = animatedValue;
        // The params object is changed in place, so it is set again to make the view lay itself
        // out with the new height.
        activity.resultSummaryView.setLayoutParams(layoutParams);

        // verticalBias moves linearly from startBias to startBias + 0.2. At fraction 0.5 it is startBias +
        // 0.1.
        constraintParams.verticalBias = startBias + 0.2f * animation.getAnimatedFraction();

        // The icon's width and height go linearly from startSize down to endSize; for example
        // startSize 100, endSize 40 and fraction 0.5 give diff 60 and size 100 - 30 = 70.
        int diff = startSize - endSize;
        constraintParams.width = constraintParams.height = (int) (startSize - animation.getAnimatedFraction() * diff);
        // The bottom margin goes from its start value to 0; a margin of 20 at fraction 0.5 becomes
        // 10.
        constraintParams.bottomMargin = (int) (bottomMargin - animation.getAnimatedFraction() * bottomMargin);
        activity.okIcon.setLayoutParams(constraintParams);
    }
}
