/*
 * Ties the scanning overlay to the fade animation. While it runs, the overlay is visible and the
 * slider is disabled. When it ends, the overlay is hidden, the slider is enabled again and the
 * view's animator reference is cleared.
 */
package app.beforeafter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import ora.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterCompareView;

public final class OverlayAnimatorListener extends AnimatorListenerAdapter {
    public final BeforeAfterCompareView view;

    public OverlayAnimatorListener(BeforeAfterCompareView view2) {
        this.view = view2;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        BeforeAfterCompareView view2 = this.view;
        view2.scanningView.setVisibility(View.GONE);
        view2.slider.setEnabled(true);
        view2.animator = null;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        BeforeAfterCompareView view2 = this.view;
        view2.scanningView.setVisibility(View.VISIBLE);
        view2.slider.setEnabled(false);
    }
}
