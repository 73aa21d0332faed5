package compress;

import android.animation.ValueAnimator;

import ora.lib.videocompress.ui.view.ProgressFrameView;

/** Each frame of the progress animation redraws the frame view's border at the new value. */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressFrameView view;

    public ProgressUpdateListener(ProgressFrameView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.progress = (float) animation.getAnimatedValue();
        view.updateSegments();
    }
}
