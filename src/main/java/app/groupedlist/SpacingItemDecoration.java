/*
 * Gives every item the same spacing on its left, right and bottom, and adds top spacing only to
 * the item at adapter position 0.
 */
package app.groupedlist;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, recyclerView, state);
        outRect.left = this.spacing;
        outRect.right = this.spacing;
        outRect.bottom = this.spacing;
        // Only the first item gets a top inset because every other item's top gap is already the
        // previous item's bottom inset.
        if (recyclerView.getChildAdapterPosition(view) == 0) {
            outRect.top = this.spacing;
        }
    }
}
