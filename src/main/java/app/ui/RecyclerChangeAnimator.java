package app.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.p_2;

public final class RecyclerChangeAnimator extends p_2 {
    @Override
    public final boolean g(RecyclerView.f0_2 oldHolder, RecyclerView.f0_2 newHolder, int fromX, int fromY, int toX, int toY) {
        // The same holder is passed to b only once. Distinct holders are each passed when
        // non-null, and the result is always false.
        if (oldHolder == newHolder) {
            if (oldHolder != null) {
                b(oldHolder);
            }
        } else {
            if (oldHolder != null) {
                b(oldHolder);
            }
            if (newHolder != null) {
                b(newHolder);
            }
        }
        return false;
    }
}
