/*
 * Web view that offers vertical drags to a nested scrolling parent before handling them itself. A
 * down event records the touch Y and starts a vertical nested scroll. Each move sends the Y
 * distance since lastTouchY to dispatchNestedPreScroll, and only if that returns false does
 * scrollEnabled decide whether the web view scrolls. onInterceptTouchEvent keeps lastTouchY
 * current on moves, up and cancel end the nested scroll, and updateScrollState sets scrollEnabled.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;

import androidx.core.view.NestedScrollingChild;

import com.welvelix.common.ui.view.ThWebView;

public final class NestedScrollWebView extends ThWebView implements NestedScrollingChild {

    /**
     * When false, moves the parent did not consume are swallowed, so the page stays put.
     */
    public boolean scrollEnabled;
    /**
     * Last Y seen; both handlers set it on down, but during moves only onInterceptTouchEvent
     * advances it.
     */
    public int lastTouchY;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case (MotionEvent.ACTION_DOWN):
                this.lastTouchY = (int) ev.getY();
                // 2 is the vertical axis flag; returning true without calling super keeps the rest
                // of the gesture coming to this view.
                startNestedScroll(2);
                return true;

            case (MotionEvent.ACTION_MOVE):
                int y = (int) ev.getY();
                // Positive when the finger moves up, e.g. lastTouchY 300 and y 280 give 20.
                int deltaY = this.lastTouchY - y;
                // A consumed pre-scroll breaks out to the super call at the end of the method.
                if (dispatchNestedPreScroll(0, deltaY, null, null)) {
                    break;
                }
                if (this.scrollEnabled) {
                    return super.onTouchEvent(ev);
                } else {
                    return true;
                }

            case (MotionEvent.ACTION_CANCEL):
            case (MotionEvent.ACTION_UP):
                stopNestedScroll();
                return super.onTouchEvent(ev);

            default:
                return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case (MotionEvent.ACTION_DOWN):
                this.lastTouchY = (int) ev.getY();
                // Ends any nested scroll left from an earlier gesture before recording the new
                // one.
                stopNestedScroll();
                return super.onInterceptTouchEvent(ev);
            case (MotionEvent.ACTION_MOVE):
                final int y = (int) ev.getY();
                final int deltaY = Math.abs(y - this.lastTouchY);
                if (deltaY > 0) {
                    this.lastTouchY = y;
                }
                return super.onInterceptTouchEvent(ev);
            case (MotionEvent.ACTION_CANCEL):
            case (MotionEvent.ACTION_UP):
                stopNestedScroll();
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

    public final void updateScrollState(int id, boolean enabled) {
        this.scrollEnabled = enabled;
        getScrollY();
    }

    @Override
    public final boolean hasNestedScrollingParent() {
        throw null;
    }

    @Override
    public final boolean isNestedScrollingEnabled() {
        throw null;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        throw null;
    }

    @Override
    public final boolean startNestedScroll(int axes) {
        throw null;
    }

    @Override
    public final void stopNestedScroll() {
        throw null;
    }

    @Override
    public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        throw null;
    }

    @Override
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        throw null;
    }

    @Override
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        throw null;
    }

    @Override
    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        throw null;
    }

    protected NestedScrollWebView() {
        super(null);
    }
}
