package telsara;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.t_2;

import app.core3.Logger2;

/**
 * Passes swipe and move events on to a SwipeListener.
 */
public class SwipeCallback extends t_2.d_2 {

    public interface SwipeListener {
        void onSwiped(int position);
        void onMove(int fromPosition, int toPosition);
    }

    public static final Logger2 LOG = Logger2.forClass(SwipeCallback.class);
    public final SwipeListener adapter;

    /**
     * Accepts only TelsaRaAdapter but keeps it as a SwipeListener.
     */
    public SwipeCallback(TelsaRaAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void f() {}

    @Override
    public int d() {
        LOG.debug("=> getMovementFlags");
        // No drag; swipe towards start or end
        return t_2.d_2.h(0, 48);
    }

    @Override
    public final boolean j(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        LOG.debug("=> onMove");
        final int fromPosition = source.getBindingAdapterPosition();
        final int toPosition = target.getBindingAdapterPosition();
        adapter.onMove(fromPosition, toPosition);
        // Always reports success after forwarding. The adapter's onMove does nothing.
        return true;
    }

    @Override
    public final void l(RecyclerView.ViewHolder target) {
        LOG.debug("=> onSwiped");
        // The position can be NO_POSITION (-1). onSwiped turns that into a negative index and
        // skips it.
        adapter.onSwiped(target.getBindingAdapterPosition());
    }

    @Override
    public final void k() {
    }

    @Override
    public final void g() {
    }
}
