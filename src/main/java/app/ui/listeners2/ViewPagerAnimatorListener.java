package app.ui.listeners2;

import android.animation.Animator;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Cancel and end both end the pager's fake drag, so it ends however the animation stops.
 */
public final class ViewPagerAnimatorListener implements Animator.AnimatorListener {
    public final ViewPager2 view;

    public ViewPagerAnimatorListener(ViewPager2 view) {
        super();
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        view.endFakeDrag();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        view.endFakeDrag();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
