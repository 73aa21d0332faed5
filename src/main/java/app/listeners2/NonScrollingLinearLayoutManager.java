package app.listeners2;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear layout manager whose r override always returns false. The orientation passes through
 * unchanged.
 */
public final class NonScrollingLinearLayoutManager extends LinearLayoutManager {
    @Override
    public final boolean r() {
        return false;
    }

    public NonScrollingLinearLayoutManager(int i) {
        super(i);
    }
}
