package duplicatelisteners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the title bar's divider once the list is scrolled away from its top.
 */
public final class DividerScrollListener extends RecyclerView.OnScrollListener {
    public final View divider;

    public DividerScrollListener(View divider) {
        this.divider = divider;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        divider.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
    }
}
