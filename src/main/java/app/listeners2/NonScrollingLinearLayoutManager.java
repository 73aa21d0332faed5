package app.listeners2;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear layout manager that never scrolls vertically. The orientation passes through
 * unchanged.
 */
public final class NonScrollingLinearLayoutManager extends LinearLayoutManager {
    @Override
    public final boolean canScrollVertically() {
        return false;
    }

    public NonScrollingLinearLayoutManager(int i) {
        // The context is not read by LinearLayoutManager, so none is needed here.
        super(null, i, false);
    }
}
