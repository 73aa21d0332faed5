/*
 * Sizes cells in the owner fragment's recent-files grid by asking that adapter for each position's
 * view type.
 */
package app.files.home;

import androidx.recyclerview.widget.GridLayoutManager;

public final class RecentSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final FilesFragment owner;
    public final GridLayoutManager layoutManager;

    public RecentSpanSizeLookup(FilesFragment owner, GridLayoutManager layoutManager) {
        this.owner = owner;
        this.layoutManager = layoutManager;
    }

    // Items of view type 2 take the full row.
    @Override
    public final int getSpanSize(int position) {
        // With a span count of 4, a type-2 item spans all 4 columns and an item of any other type
        // spans 1.
        return owner.mRecentFilesAdapter.getItemViewType(position) == 2
                ?  layoutManager.getSpanCount()
                : 1;
    }
}
