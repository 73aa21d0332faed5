package adapters;

import androidx.recyclerview.widget.RecyclerView;

import models.SelectionData;

/** What a checkable row needs to update: the list's groups and the adapter to redraw. */
public final class SelectionHelper {
    public final SelectionData selectionData;
    public final RecyclerView.Adapter adapter;

    public SelectionHelper(SelectionData selectionData, RecyclerView.Adapter adapter) {
        this.selectionData = selectionData;
        this.adapter = adapter;
    }
}
