package ora.lib.photocompress.ui.view.scrollerview;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The photo compress preview strip: a horizontal row whose items snap to the centre. The item
 * that settles in the centre is selected (the view then locks the strip while that photo loads,
 * so nothing here stops a drag). The transformer restyles the items on every layout and scroll.
 */
public class ScrollerLayoutManager extends LinearLayoutManager {
    /** Told about the centred item, by adapter position. */
    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }

    /** Restyles an item by its distance from the centre (0 = centred, 1 = one item width away). */
    public interface ItemTransformer {
        void transformItem(View item, float fraction);
    }

    public final LinearSnapHelper snapHelper = new LinearSnapHelper();
    public RecyclerView recyclerView;
    public int initialPosition;
    public ItemTransformer itemTransformer;
    public OnItemSelectedListener itemSelectedListener;
    /** The centred position, -1 while none is selected. */
    public int selectedPosition = -1;
    private boolean firstLayout = true;

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                selectCentred();
            }
        }
    };

    public ScrollerLayoutManager() {
        super(null, RecyclerView.HORIZONTAL, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (firstLayout && getItemCount() > 0) {
            firstLayout = false;
            scrollToPosition(Math.min(initialPosition, getItemCount() - 1));
        }
        super.onLayoutChildren(recycler, state);
        transformItems();
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // The ends are padded by half the strip less half an item, so the first and last items
        // can reach the centre on any screen; the strip is laid out again with that padding.
        View item = getChildAt(0);
        if (item != null && recyclerView != null) {
            int pad = (getWidth() - getDecoratedMeasuredWidth(item)) / 2;
            if (pad > 0 && recyclerView.getPaddingLeft() != pad) {
                RecyclerView strip = recyclerView;
                strip.post(() -> {
                    strip.setPadding(pad, strip.getPaddingTop(), pad, strip.getPaddingBottom());
                    scrollToPosition(Math.min(initialPosition, getItemCount() - 1));
                });
                return;
            }
        }
        // The first item is centred once the strip has its items (padding lets it reach the centre).
        if (selectedPosition < 0 && getItemCount() > 0 && recyclerView != null
                && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.post(this::snapAndSelect);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformItems();
        return scrolled;
    }

    private void snapAndSelect() {
        View centred = snapHelper.findSnapView(this);
        if (centred != null && recyclerView != null) {
            int[] distance = snapHelper.calculateDistanceToFinalSnap(this, centred);
            if (distance != null && distance[0] != 0) {
                // The scroll ends in the idle state, which selects the item.
                recyclerView.smoothScrollBy(distance[0], 0);
                return;
            }
        }
        selectCentred();
    }

    private void selectCentred() {
        View centred = snapHelper.findSnapView(this);
        if (centred == null) {
            return;
        }
        int position = getPosition(centred);
        if (position == RecyclerView.NO_POSITION || position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(recyclerView, centred, position);
        }
    }

    private void transformItems() {
        if (itemTransformer == null) {
            return;
        }
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null || child.getWidth() == 0) {
                continue;
            }
            float childCentre = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            itemTransformer.transformItem(child, Math.min(1f, Math.abs(childCentre - centre) / child.getWidth()));
        }
    }
}
