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
        // ClassCastException here. invalidate then redraws with the new progress.
        progressView.progress = (float) valueAnimator.getAnimatedValue();
        progressView.invalidate();
    }

}
