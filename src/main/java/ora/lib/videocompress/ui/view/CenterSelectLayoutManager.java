/*
 * Lays out a horizontal strip of equal-width items and scrolls it so that one item sits in the
 * middle of the view. onLayoutChildren measures item 0 to get the shared size and precomputes a
 * fixed frame for each position in unscrolled coordinates. scrollHorizontallyBy moves
 * scrollOffset, compares those frames with getVisibleRect, and recycles, re-places or adds views
 * through fillItem. itemAttached records which positions currently have a view. layoutItem then
 * changes each child's padding, shrinking the padding of the center item as it nears the middle,
 * and re-measures it inside its unchanged frame.
 */
package ora.lib.videocompress.ui.view;

import android.graphics.Rect;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.device.DensityUtil;

/**
 * LayoutManager that always positions an item in the center of the view.
 */
public class CenterSelectLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Pixels scrolled from the start. It is kept between 0 and (itemCount - 1) * itemWidth, and
     * when it equals k * itemWidth, item k is exactly centered.
     */
    public int scrollOffset = 0;
    public int itemWidth;
    public int itemHeight;
    /**
     * Left inset that centers item 0 when scrollOffset is 0; every frame is shifted by it.
     */
    public int centerOffset;
    /**
     * Frames in unscrolled coordinates, keyed by adapter position; subtracting scrollOffset gives
     * the on-screen x.
     */
    public final SparseArray<Rect> itemRects = new SparseArray<>();
    /**
     * True for a position while a view for it is attached; fillItem relies on it so that a
     * position is never added twice.
     */
    public final SparseBooleanArray itemAttached = new SparseBooleanArray();

    /**
     * Rounds scrollOffset to the nearest item index: with itemWidth 200, scrollOffset 300 gives 1
     * and 301 gives 2. It needs a nonzero itemWidth, so it only works after onLayoutChildren has measured an
     * item.
     */
    public final int getCenterPosition() {
        int centerPos = scrollOffset / itemWidth;
        return scrollOffset % itemWidth > 0.5f * itemWidth ? centerPos + 1 : centerPos;
    }

    @Override
    public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    // Without it the RecyclerView never hands horizontal drags to scrollHorizontallyBy.
    @Override
    public final boolean canScrollHorizontally() {
        return true;
    }

    // Computes the frame of every item and lays out the ones that fit
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            // Old views are still scrapped so that an emptied adapter shows nothing; scrollOffset
            // is left unchanged.
            detachAndScrapAttachedViews(recycler);
            return;
        }

        itemAttached.clear();
        itemRects.clear();

        detachAndScrapAttachedViews(recycler);

        // Every item is treated as being as wide and as high as item 0, so only this view is
        // measured.
        View itemView = recycler.getViewForPosition(0);
        measureChildWithMargins(itemView, 0, 0);
        itemWidth = getDecoratedMeasuredWidth(itemView);
        itemHeight = getDecoratedMeasuredHeight(itemView);

        // Example: a width of 1080 and an itemWidth of 200 give 440, so item 0 spans 440 to 640
        // and item 1 starts at 640.
        centerOffset = getWidth() / 2 - itemWidth / 2;
        for (int offset = 0, pos = 0; pos < getItemCount(); pos++, offset += itemWidth) {
            itemRects.put(pos, new Rect(offset + centerOffset, 0, offset + centerOffset + itemWidth, itemHeight));
            itemAttached.put(pos, false);
        }

        // Lay out the items that fit in the visible area
        Rect visibleRect = getVisibleRect();
        for (int i = 0; i < getItemCount(); i++) {
            fillItem(i, visibleRect, recycler, false);
        }

    }

    // Scrolls horizontally, clamped to the first and last item
    @Override
    public final int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no children there is nothing to move, so dx is reported as fully consumed and
        // scrollOffset does not change.
        if (getChildCount() <= 0) {
            return dx;
        }

        // Position limit
        if (scrollOffset + dx < 0) {
            // Example with 5 items of width 200: the maximum offset is 800, so at 750 a dx of 100
            // is cut to 50.
            dx = -scrollOffset;
        } else if (scrollOffset + dx > (getItemCount() - 1) * itemWidth) {
            dx = (getItemCount() - 1) * itemWidth - scrollOffset;
        }

        scrollOffset += dx;
        Rect visibleRect = getVisibleRect();

        // Detach unvisible child
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            int pos = getPosition(child);
            Rect childLocation = itemRects.get(pos);

            if (!Rect.intersects(childLocation, visibleRect)) {
                removeAndRecycleView(child, recycler);
                itemAttached.put(pos, false);
            } else {
                layoutDecorated(child, childLocation.left - scrollOffset, childLocation.top, childLocation.right - scrollOffset, childLocation.bottom);
                // The offset passed is the item's distance from the center, k * itemWidth -
                // scrollOffset for item k, so the padding tracks the scroll.
                layoutItem(child, childLocation.left - centerOffset - scrollOffset, pos);
                itemAttached.put(pos, true);
            }
        }

        View firstChild = getChildAt(getChildCount() - 1);
        View lastChild = getChildAt(0);

        // Moving forward, the fill starts at the position of the child at index 0 and goes up;
        // fillItem appends new views and skips positions that are hidden or already attached.
        if (dx >= 0) { // Scroll next
            int firstPos = getPosition(lastChild);
            for (int i = firstPos; i < getItemCount(); i++) {
                fillItem(i, visibleRect, recycler, false);
            }
        } else { // Scroll last
            // Moving back, the fill goes down from the position of the last child and inserts each
            // view at index 0, which keeps the children ordered by position.
            int lastPos = getPosition(firstChild);
            for (int i = lastPos; i >= 0; i--) {
                fillItem(i, visibleRect, recycler, true);
            }
        }
        return dx;
    }

    /**
     * The visible area is in the same unscrolled coordinates as itemRects, so the two can be
     * compared directly with Rect.intersects.
     */
    public final Rect getVisibleRect() {
        return new Rect(getPaddingLeft() + scrollOffset, getPaddingTop(),
                getWidth() - getPaddingRight() + scrollOffset, getHeight() - getPaddingBottom());
    }

    public final void fillItem(int pos, Rect visibleRect, RecyclerView.Recycler recycler, boolean addToPrevHead) {
        Rect childRect = itemRects.get(pos);
        if (!Rect.intersects(visibleRect, childRect) || itemAttached.get(pos)) {
            return;
        }

        View child = recycler.getViewForPosition(pos);
        if (addToPrevHead) {
            addView(child, 0);
        } else {
            addView(child);
        }
        measureChildWithMargins(child, 0, 0);
        layoutDecorated(child, childRect.left - scrollOffset, childRect.top, childRect.right - scrollOffset, childRect.bottom);
        itemAttached.put(pos, true);
        // Runs after the first layout so that the center-dependent padding is applied before the
        // view is drawn.
        layoutItem(child, childRect.left - scrollOffset - centerOffset, pos);
    }

    /**
     * Adjust the item position and size
     *
     * @param child   child view
     * @param offset  The offset from the center
     * @param itemPos The item pos of layout
     */
    public final void layoutItem(View child, int offset, int itemPos) {
        // Example: with itemWidth 200 and scrollOffset 250, item 1 is the center item and its
        // offset is -50, so percent is 0.5. That gives 2dp side padding and 20dp top padding. At
        // percent 0 these are 1dp and 12dp, and at percent 1 they reach the 3dp and 28dp used for
        // the other items.
        if (itemPos == getCenterPosition()) {
            final float percent = Math.abs(offset) / (child.getMeasuredWidth() / 2f);
            int paddingHorizontal = DensityUtil.dpToPx(1 + (percent * 2));
            child.setPadding(paddingHorizontal, DensityUtil.dpToPx(12 + (16 * percent)),
                    paddingHorizontal, DensityUtil.dpToPx(12));
        } else {
            child.setPadding(DensityUtil.dpToPx(3), DensityUtil.dpToPx(28),
                    DensityUtil.dpToPx(3), DensityUtil.dpToPx(12));
        }

        Rect itemView = itemRects.get(itemPos);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        Rect decorRect = new Rect();
        calculateItemDecorationsForChild(child, decorRect);
        final int width = getWidth();
        final int widthMode = getWidthMode();
        final int height = getHeight();
        final int heightMode = getHeightMode();
        final int widthUsed = decorRect.left + decorRect.right;
        final int heightUsed = decorRect.top + decorRect.bottom;

        // Width is measured as on a scrolling axis and height within the parent's padded height,
        // both after the decoration insets.
        int widthSpec = RecyclerView.LayoutManager.getChildMeasureSpec(
                width, widthMode,
                getPaddingLeft() + getPaddingRight() + widthUsed, layoutParams.width, true);
        int heightSpec = RecyclerView.LayoutManager.getChildMeasureSpec(
                height, heightMode,
                getPaddingTop() + getPaddingBottom() + heightUsed, layoutParams.height, false);

        // setPadding above asks for a new layout when the padding changed.
        if (child.isLayoutRequested()) {
            // Measure again to apply new padding
            child.measure(widthSpec, heightSpec);
        }
        // The frame stays the precomputed rect, so only the content area inside it changes with
        // the padding.
        layoutDecorated(child, itemView.left - scrollOffset, itemView.top, itemView.right - scrollOffset, itemView.bottom);
        child.invalidate();
    }
}
