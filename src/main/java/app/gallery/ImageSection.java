/*
 * Groups image models under a section name for a grouped list adapter, keeping a set of selected
 * ids beside the items.
 */
package app.gallery;

import app.groupedlist.GroupedAdapter;

import java.util.ArrayList;
import java.util.HashSet;

public final class ImageSection implements GroupedAdapter.Group2 {

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public ImageSection(String name) {
        this.name = name;
        this.selectedIds = new HashSet();
    }

    public final ImageModel getItem(int index) {
        // Returns null rather than throwing for an out-of-range index.
        return index < 0 || index >= this.items.size() ? null : (ImageModel)this.items.get(index);
    }

    public final boolean isAllSelected() {
        // Compares counts only, so an empty section reports true.
        return this.selectedIds.size() >= this.items.size();
    }

    public final ArrayList items = new ArrayList();
    public final String name;
    public final HashSet selectedIds;
}
