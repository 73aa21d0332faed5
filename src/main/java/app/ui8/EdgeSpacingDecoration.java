package app.ui8;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a horizontal strip: itemSpacing on each side of every item, and larger gaps before
 * the first and after the last item so the strip lines up with the screen's content edges.
 */
public final class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int itemSpacing;
    public final int startEdge;
    public final int endEdge;

    public EdgeSpacingDecoration(int itemSpacing, int startEdge, int endEdge) {
        this.itemSpacing = itemSpacing;
        this.startEdge = startEdge;
        this.endEdge = endEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        outRect.left = position == 0 ? startEdge : itemSpacing;
        outRect.right = position == count - 1 ? endEdge : itemSpacing;
    }
}
