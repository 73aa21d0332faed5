/*
 * Lets a finger dragged across a RecyclerView select a run of adapter positions, and reports each
 * change to a RangeChangeListener as an inclusive range. While enabled is true,
 * onInterceptTouchEvent takes over the gesture and caches the view height and edge boundaries, and
 * onTouchEvent then handles each move. In the middle area a move selects the item under the
 * finger. In the top or bottom edge zone it starts a per-frame auto-scroll that selects the item
 * at that edge. Lifting or cancelling resets all drag state.
 */
package app.recyclerview.dragselect;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

public final class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {
    public boolean enabled;
    public final RangeChangeListener listener;
    public RecyclerView recyclerView;
    // Height of the top and bottom zones that trigger auto-scrolling
    public final int edgeSize = (int) (Resources.getSystem().getDisplayMetrics().density * 30.0F);
    /**
     * Runs once per animation frame while the scroller reports an active scroll; the scroller's
     * offsets are never applied and only keep the loop alive. Each frame moves the list 16 px in
     * the direction of scrollSpeed's sign, then selects at y = viewHeight or y = 0. The sign is
     * read on every frame, so jumping straight into the opposite edge zone reverses a running loop
     * without restarting it.
     */
    public final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (scroller != null && scroller.computeScrollOffset()) {
                if (scrollSpeed > 0) {
                    recyclerView.scrollBy(0, DragSelectTouchListener.AutoScrollTaskScrollSpeed);
                    updateSelection(recyclerView, 0, viewHeight);
                } else {
                    recyclerView.scrollBy(0, -AutoScrollTaskScrollSpeed);
                    updateSelection(recyclerView, 0, 0);
                }
                recyclerView.postOnAnimation(this);
            }
        }
    };
    public OverScroller scroller;
    public int bottomBoundary;
    public boolean scrollingDown;
    public boolean scrollingUp;
    public int scrollSpeed;
    private static final int AutoScrollTaskScrollSpeed = 16;
    public int lastMax;
    public int lastMin;
    public int lastPosition;
    public int startPosition;
    public int topBoundary;
    public int viewHeight;

    public DragSelectTouchListener(RangeChangeListener listener) {
        this.listener = listener;
        reset();
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!enabled) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // During auto-scroll the task selects at the edge itself, so the finger's own
                // position is ignored.
                if (!scrollingUp && !scrollingDown) {
                    updateSelection(rv, e.getX(), e.getY());
                }
                int y = (int) e.getY();
                // Example with a height of 1000 and an edge of 60: y of 60 or less scrolls up, 940
                // or more scrolls down, and anything between stops scrolling.
                if (y <= topBoundary) {
                    scrollSpeed = -AutoScrollTaskScrollSpeed;
                    // Only the first move into a zone starts the loop; later moves in the same
                    // zone only refresh scrollSpeed.
                    if (!scrollingUp) {
                        scrollingUp = true;
                        startAutoScroll();
                    }
                } else if (y >= bottomBoundary) {
                    scrollSpeed = AutoScrollTaskScrollSpeed;
                    if (!scrollingDown) {
                        scrollingDown = true;
                        startAutoScroll();
                    }
                } else {
                    scrollingDown = false;
                    scrollingUp = false;
                    // Removing the pending frame and aborting the scroller both stop the loop,
                    // since a task that still runs fails its computeScrollOffset check.
                    if (scroller != null && !scroller.isFinished()) {
                        recyclerView.removeCallbacks(autoScrollTask);
                        scroller.abortAnimation();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any lift or cancel ends the drag. This class only ever clears enabled and
                // startPosition, so both must be set again from outside before the next drag.
                reset();
                break;
        }
    }

    /**
     * lastMin and lastMax of -1 make the next report cover the whole range rather than a
     * difference.
     */
    public void reset() {
        enabled = false;
        startPosition = RecyclerView.NO_POSITION;
        lastPosition = RecyclerView.NO_POSITION;
        lastMin = -1;
        lastMax = -1;
        scrollingUp = false;
        scrollingDown = false;
        if (scroller != null && !scroller.isFinished()) {
            recyclerView.removeCallbacks(autoScrollTask);
            scroller.abortAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning true routes the later events of the gesture to onTouchEvent instead of letting
        // the list scroll. With no adapter or no items, nothing is intercepted.
        if (enabled && rv.getAdapter() != null && rv.getAdapter().getItemCount() != 0) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    reset();
                    break;
            }
            recyclerView = rv;
            viewHeight = recyclerView.getHeight();
            topBoundary = edgeSize;
            bottomBoundary = viewHeight - topBoundary;
            return true;
        }
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * recyclerView is set only in onInterceptTouchEvent; before that this call does nothing.
     */
    public void startAutoScroll() {
        if (recyclerView == null) {
            return;
        }
        Context context = recyclerView.getContext();
        if (scroller == null) {
            scroller = new OverScroller(context, new LinearInterpolator());
        }
        // A running scroll is left alone, so repeated calls never start a second frame loop.
        if (scroller.isFinished()) {
            recyclerView.removeCallbacks(autoScrollTask);
            // 5000 px over 100000 ms only gives the loop a long life: auto-scroll stops when
            // aborted or after 100 seconds.
            scroller.startScroll(0, scroller.getCurrY(), 0, 5000, 100000);
            recyclerView.postOnAnimation(autoScrollTask);
        }
    }

    public void updateSelection(RecyclerView rv, float x, float y) {
        View view = rv.findChildViewUnder(x, y);
        if (view == null) {
            return;
        }
        int position = rv.getChildAdapterPosition(view);
        // Nothing is reported until the finger reaches a new adapter position, so repeated moves
        // over one item are ignored.
        if (position == RecyclerView.NO_POSITION || lastPosition == position) {
            return;
        }
        lastPosition = position;
        final RangeChangeListener listener = this.listener;
        // Without a listener or a start position, lastPosition still advances but lastMin and
        // lastMax do not.
        if (listener != null && startPosition != RecyclerView.NO_POSITION && position != RecyclerView.NO_POSITION) {
            int min = Math.min(startPosition, position);
            int max = Math.max(startPosition, lastPosition);
            // Example with startPosition 5: reaching 8 reports 5..8, then 10 reports 9..10, then 7
            // reports 8..10, and then 3 reports 3..4 and 6..7. Each call covers only the span that
            // entered or left the selection, and min is never above max.
            if (lastMin != -1 && lastMax != -1) {
                if (min > lastMin) {
                    listener.onRangeChanged(lastMin, min - 1);
                } else if (min < lastMin) {
                    listener.onRangeChanged(min, lastMin - 1);
                }
                if (max > lastMax) {
                    listener.onRangeChanged(lastMax + 1, max);
                } else if (max < lastMax) {
                    listener.onRangeChanged(max + 1, lastMax);
                }
            } else {
                listener.onRangeChanged(min, max);
            }
            lastMin = min;
            lastMax = max;
        }
    }

    /**
     * The same callback carries both added and removed spans, with inclusive bounds.
     */
    public interface RangeChangeListener {
        void onRangeChanged(int min, int max);
    }
}
