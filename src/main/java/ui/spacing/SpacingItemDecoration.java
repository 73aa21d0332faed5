/*
 * Gives every RecyclerView item the same spacing on its left and right, used as a pixel offset.
 * The super call runs first, so top and bottom keep the values it sets.
 */
package ui.spacing;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
	public final int spacing;

	public SpacingItemDecoration(int spacing) {
		this.spacing = spacing;
	}

	@Override
	public final void getItemOffsets(
			Rect outRect,
			View view,
			RecyclerView parent,
			RecyclerView.State state) {

		super.getItemOffsets(outRect, view, parent, state);

		outRect.left = spacing;
		outRect.right = spacing;
	}
}
