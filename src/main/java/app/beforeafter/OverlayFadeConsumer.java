/*
 * Receives a Boolean once an image update is ready. It first runs onComplete, then stops any
 * running overlay animation. When the value is false it plays a 500 ms alpha fade (0, 0.5, 0) over
 * the scanning view, sized to the right-hand width.
 */
package app.beforeafter;

import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.function.Consumer;

import ads.admob.BackgroundTask;
import ora.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterCompareView;

public final class OverlayFadeConsumer implements Consumer {
    public final Runnable onComplete;
    public final BeforeAfterCompareView view;

    public OverlayFadeConsumer(BeforeAfterCompareView view, BackgroundTask onComplete) {
        this.view = view;
        this.onComplete = onComplete;
    }

    @Override
    public final void accept(Object hasImage) {
        Boolean isEmpty = (Boolean) hasImage;
        BeforeAfterCompareView view = this.view;
        Runnable onComplete = this.onComplete;
        if (onComplete != null) {
            onComplete.run();
        }
        if (view.animator != null && view.animator.isRunning()) {
            // Cancelling triggers the old listener's onAnimationEnd, which hides the overlay and
            // clears view.animator before a new one is assigned.
            view.animator.cancel();
        }
        // The animation plays only when the value passed in is false.
        if (!isEmpty) {
            ViewGroup.LayoutParams lp = view.scanningView.getLayoutParams();
            // The overlay is as wide as the right side of the comparison, so only that part
            // flashes.
            lp.width = (int) view.imageView.getRightSideWidth();
            view.scanningView.setLayoutParams(lp);
            view.animator = ObjectAnimator.ofFloat(view.scanningView, FrameLayout.ALPHA, new float[]{0.0f, 0.5f, 0.0f});
            view.animator.setDuration(500);
            view.animator.addListener(new OverlayAnimatorListener(view));
            view.animator.start();
        }
    }
}
