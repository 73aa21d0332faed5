package app.ui.listener2;

import android.animation.ValueAnimator;

import ora.lib.main.ui.view.InitEngineRingAnimView;

/**
 * Moves the engine start screen's ring on each animation frame.
 */
public final class RingAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;

    public RingAnimUpdateListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            // Type 0 drove ExoPlayer's control-view panel animation; nothing in the app builds it.
            default:
                InitEngineRingAnimView initEngineRingAnimView = (InitEngineRingAnimView) this.target;
                initEngineRingAnimView.ringProgress = (Float) valueAnimator.getAnimatedValue();
                // Setting the field alone does not redraw the view; invalidate makes the ring show
                // the new progress.
                initEngineRingAnimView.invalidate();
                return;
        }
    }
}
