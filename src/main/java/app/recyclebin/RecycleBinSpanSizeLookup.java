/*
 * Tells the recycle bin grid how many columns each adapter position spans, using the view type
 * from the activity's adapter.
 */
package app.recyclebin;

import androidx.recyclerview.widget.GridLayoutManager;

import ora.lib.whatsappcleaner.ui.activity.FileRecycleBinActivity;

import expandable.ChildSelectionAdapter;

public final class RecycleBinSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final FileRecycleBinActivity activity;
    public final GridLayoutManager manager;

    public RecycleBinSpanSizeLookup(FileRecycleBinActivity activity, GridLayoutManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        int viewType;
        ChildSelectionAdapter adapter = this.activity.adapter;
        // If the adapter throws for a position, the cell falls back to one span instead of failing
        // layout; with a span count of 3, a type-2 row spans 3.
        try {
            viewType = adapter.getItemViewType(position);
        } catch (Exception e) {
            return 1;
        }
        // View type 2 takes the whole row; every other type takes one.
        return (viewType == 2) ? manager.getSpanCount() : 1;
    }
}
