package app.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

public final class RecyclerChangeAnimator extends DefaultItemAnimator {
    @Override
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        // Change animations are skipped: each holder is reported finished at once, so rows do
        // not flash. The same holder is reported only once. Distinct holders are each passed when
        // non-null, and the result is always false.
        if (oldHolder == newHolder) {
            if (oldHolder != null) {
                dispatchAnimationFinished(oldHolder);
            }
        } else {
            if (oldHolder != null) {
                dispatchAnimationFinished(oldHolder);
            }
            if (newHolder != null) {
                dispatchAnimationFinished(newHolder);
            }
        }
        return false;
    }
}
