package slideprogress;

import android.animation.ValueAnimator;

import ora.browser.filebrowser.ui.view.AutoSlideProgressView;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener  {

    public final AutoSlideProgressView progressView;

    public ProgressAnimatorListener(AutoSlideProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Assumes the animator produces Float values. An int animator would throw
        // ClassCastException here. The view keeps whole percents, so the value is truncated.
        progressView.setProgress((int) (float) valueAnimator.getAnimatedValue());
        progressView.invalidate();
    }

}
