package app.ui.listeners2;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.viewpager2.widget.ViewPager2;

import pager.FakeDragger;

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
            // requestedDistance.
            sign = -1;
        }
        FakeDragger fakeDragger = viewPager2.n;
        // Frames outside a drag move nothing, but lastValue still advances below.
        if (fakeDragger.scrollAdapter.dragging) {
            float distance = fakeDragger.requestedDistance - ((float) (delta * sign));
            fakeDragger.requestedDistance = distance;
            // Only whole pixels scroll, and the fraction carries over. Requested 10.6 from 0
            // scrolls 11; requested 20.2 next scrolls 9.
            int round = Math.round(distance - fakeDragger.draggedDistance);
            fakeDragger.draggedDistance += round;
            long uptimeMillis = SystemClock.uptimeMillis();
            boolean horizontal = fakeDragger.viewPager.getOrientation() == 0;
            int dx = horizontal ? round : 0;
            if (horizontal) {
                round = 0;
            }
            fakeDragger.recyclerView.scrollBy(dx, round);
            // Feed the drag into the velocity tracker as a move event
            MotionEvent event = MotionEvent.obtain(fakeDragger.downTime, uptimeMillis, 2, horizontal ? fakeDragger.requestedDistance : 0.0f, horizontal ? 0.0f : fakeDragger.requestedDistance, 0);
            fakeDragger.velocityTracker.addMovement(event);
            event.recycle();
        }
        this.lastValue = intValue;
    }
}
