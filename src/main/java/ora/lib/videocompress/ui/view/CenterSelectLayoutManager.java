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
public class CenterSelectLayoutManager extends RecyclerView.o_2 {

    public int scrollOffset = 0;
    public int itemWidth;
    public int itemHeight;
    public int centerOffset;
    public final SparseArray<Rect> itemRects = new SparseArray<>();
    public final SparseBooleanArray itemAttached = new SparseBooleanArray();

    /**
     * Rounds scrollOffset to the nearest item index: with itemWidth 200, scrollOffset 300 gives 1
     * and 301 gives 2. It needs a nonzero itemWidth, so it only works after u0 has measured an
     * item.
     */
    public final int getCenterPosition() {
        int centerPos = scrollOffset / itemWidth;
        return scrollOffset % itemWidth > 0.5f * itemWidth ? centerPos + 1 : centerPos;
    }

    @Override
    public final RecyclerView.p_2 E() {
        return new RecyclerView.p_2(RecyclerView.p_2.WRAP_CONTENT, RecyclerView.p_2.WRAP_CONTENT);
    }

    // Computes the frame of every item and lays out the ones that fit
    @Override
    public final void u0(RecyclerView.v_2 recycler, RecyclerView.b0_2 state) {
        if (T() == 0) {
            C(recycler);
            return;
        }

        // Both caches are rebuilt on every pass. A stale attached flag would make fillItem skip an
        // item it has to add.
        itemAttached.clear();
        itemRects.clear();

        C(recycler);

        // Only the first item is measured, so every item is assumed to share its width and height.
        View itemView = recycler.d(0);
        d0(itemView);
        itemWidth = RecyclerView.o_2.Q(itemView);
        itemHeight = RecyclerView.o_2.P(itemView);

        // Shifts all frames so item 0 starts centered. For example, n of 1080 and itemWidth 200
        // give 440.
        centerOffset = n / 2 - itemWidth / 2;
        for (int offset = 0, pos = 0; pos < T(); pos++, offset += itemWidth) {
            // Frames are kept in scroll space, with item k at k * itemWidth + centerOffset.
            // Subtracting scrollOffset at layout time turns this into the on-screen position.
            itemRects.put(pos, new Rect(offset + centerOffset, 0, offset + centerOffset + itemWidth, itemHeight));
            itemAttached.put(pos, false);
        }

        // Lay out the items that fit in the visible area
        int visibleItemCount = Math.min(T(), (n - getPaddingLeft() - getPaddingRight()) / itemWidth);
        Rect visibleRect = getVisibleRect();
        for (int i = 0; i < visibleItemCount; i++) {
            fillItem(i, visibleRect, recycler, false);
        }

    }

    // Scrolls horizontally, clamped to the first and last item
    @Override
    public final int G0(int dx, RecyclerView.v_2 recycler, RecyclerView.b0_2 state) {
        if (I() <= 0) {
            return dx;
        }

        // Position limit
        if (scrollOffset + dx < 0) {
            dx = -scrollOffset;
        } else if (scrollOffset + dx > (T() - 1) * itemWidth) {
            dx = (T() - 1) * itemWidth - scrollOffset;
        }

        scrollOffset += dx;
        Rect visibleRect = getVisibleRect();

        // Detach unvisible child
        for (int i = I() - 1; i >= 0; i--) {
            View child = H(i);
            int pos = RecyclerView.o_2.V(child);
            Rect childLocation = itemRects.get(pos);

            // Children that leave the visible rect are marked unattached, so fillItem can add them
            // again when they come back.
            if (!Rect.intersects(childLocation, visibleRect)) {
                D0(child, recycler);
                itemAttached.put(pos, false);
            } else {
                c0(child, childLocation.left - scrollOffset, childLocation.top, childLocation.right - scrollOffset, childLocation.bottom);
                // The offset equals k * itemWidth - scrollOffset. It is zero when the item sits
                // exactly in the center slot.
                layoutItem(child, childLocation.left - centerOffset - scrollOffset, pos);
                itemAttached.put(pos, true);
            }
        }

        View firstChild = H(I() - 1);
        View lastChild = H(0);

        // Filling goes up from the position of the child at index 0, or down from the child at the
        // last index. fillItem skips positions that are already attached or out of view.
        if (dx >= 0) { // Scroll next
            int firstPos = RecyclerView.o_2.V(lastChild);
            for (int i = firstPos; i < T(); i++) {
                fillItem(i, visibleRect, recycler, false);
            }
        } else { // Scroll last
            int lastPos = RecyclerView.o_2.V(firstChild);
            for (int i = lastPos; i >= 0; i--) {
                fillItem(i, visibleRect, recycler, true);
            }
        }
        return dx;
    }

    /**
     * Shifted by scrollOffset so it uses the same coordinates as itemRects and can be intersected
     * with them directly.
     */
    public final Rect getVisibleRect() {
        return new Rect(getPaddingLeft() + scrollOffset, getPaddingTop(),
                n - getPaddingRight() + scrollOffset, o - getPaddingBottom());
    }

    public final void fillItem(int pos, Rect visibleRect, RecyclerView.v_2 recycler, boolean addToPrevHead) {
        Rect childRect = itemRects.get(pos);
        // The attached check keeps a position from being added twice.
        if (!Rect.intersects(visibleRect, childRect) || itemAttached.get(pos)) {
            return;
        }

        View child = recycler.d(pos);
        if (addToPrevHead) {
            n(child, 0, false);
        } else {
            m(child);
        }
        d0(child);
        c0(child, childRect.left - scrollOffset, childRect.top, childRect.right - scrollOffset, childRect.bottom);
        itemAttached.put(pos, true);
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
        // Padding scales with distance from the center. Offset 0 gives 1dp sides and a 12dp top.
        // An offset of half the width gives 3dp and 28dp, the same as the other items, so the
        // switch of center item at half an item's scroll has no jump.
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
        RecyclerView.p_2 layoutParams = (RecyclerView.p_2) child.getLayoutParams();
        Rect decorRect = b.getItemDecorInsetsForChild(child);
        final int width = this.n;
        final int widthMode = this.l;
        final int height = this.o;
        final int heightMode = this.m;
        final int widthUsed = decorRect.left + decorRect.right;
        final int heightUsed = decorRect.top + decorRect.bottom;

        int widthSpec = RecyclerView.o_2.J(true,
                width, widthMode,
                getPaddingLeft() + getPaddingRight() + widthUsed, layoutParams.width);
        int heightSpec = RecyclerView.o_2.J(false,
                height, heightMode,
                getPaddingTop() + getPaddingBottom() + heightUsed, layoutParams.height);

        if (O0(child, widthSpec, heightSpec, layoutParams)) {
            // Measure again to apply new padding
            child.measure(widthSpec, heightSpec);
        }
        RecyclerView.o_2.b0(child, itemView.left - scrollOffset, itemView.top, itemView.right - scrollOffset, itemView.bottom);
        child.invalidate();
    }
}
