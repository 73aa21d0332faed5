/*
 * Connects a RecyclerView's ItemTouchHelper to a SwipeListener. It permits horizontal swipes but
 * no drag, and each completed swipe is forwarded as the row's adapter position. The constructor
 * accepts only a TelsaRaAdapter, so swipes end in that adapter's onSwiped. Each callback writes a
 * debug log line.
 */
package telsara;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.core3.Logger2;

public class SwipeCallback extends ItemTouchHelper.Callback {

    public interface SwipeListener {
        void onSwiped(int position);
        void onMove(int fromPosition, int toPosition);
    }

    public static final Logger2 LOG = Logger2.forClass(SwipeCallback.class);
    /**
     * Kept as the interface type, so only onSwiped and onMove are called on it.
     */
    public final SwipeListener adapter;

    /**
     * Accepts only TelsaRaAdapter but keeps it as a SwipeListener.
     */
    public SwipeCallback(TelsaRaAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    public final void f() {}

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        LOG.debug("=> getMovementFlags");
        // No drag; swipe towards start or end
        return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        LOG.debug("=> onMove");
        final int fromPosition = source.getBindingAdapterPosition();
        final int toPosition = target.getBindingAdapterPosition();
        // With drag flags of 0 in getMovementFlags, user drags should not reach this. It still
        // forwards both positions and returns true.
        adapter.onMove(fromPosition, toPosition);
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder target, int direction) {
        LOG.debug("=> onSwiped");
        // The position can be -1 if the row has no known adapter position. TelsaRaAdapter treats
        // -1 as an item row, computes a negative index and does nothing.
        adapter.onSwiped(target.getBindingAdapterPosition());
    }

    public final void k() {
    }

    public final void g() {
    }
}
