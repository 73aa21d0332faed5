package app.ui.listeners2;

import android.animation.Animator;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Cancel and end both run view.a(), so it runs however the animation stops.
 */
public final class ViewPagerAnimatorListener implements Animator.AnimatorListener {
    public final ViewPager2 view;

    public ViewPagerAnimatorListener(ViewPager2 view) {
        super();
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        view.a();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        view.a();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
