package app.ui.listeners2;

import android.animation.ValueAnimator;

import androidx.viewpager2.widget.ViewPager2;


/**
 * Turns animated integer values into fake-drag moves on the pager.
 */
public final class PagerScrollAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final boolean forward;
    public int lastValue;
    public final ViewPager2 pager;

    public PagerScrollAnimatorListener(ViewPager2 viewPager) {
        super();
        this.pager = viewPager;
        this.forward = true;
        lastValue = 0;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ViewPager2 viewPager2 = this.pager;
        int intValue = (Integer) valueAnimator.getAnimatedValue();
        // Only the change since the last frame is applied. Values 0, 30, 50 give deltas 30 and 20.
        int delta = intValue - this.lastValue;
        int sign = 1;
        if (this.forward) {
            // forward is always true, so the sign is always -1 and each delta adds to
            // the drag distance.
            sign = -1;
        }
        // Frames outside a drag move nothing, but lastValue still advances below. The pager
        // scrolls whole pixels and carries the fraction over to the next frame.
        if (viewPager2.isFakeDragging()) {
            viewPager2.fakeDragBy((float) (delta * sign));
        }
        this.lastValue = intValue;
    }
}
