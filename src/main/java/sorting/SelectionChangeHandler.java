package sorting;

import expandable.ChildSelectionAdapter;
import expandable.ItemPosition;

import models.SelectionData;

/**
 * Opens (select) and closes (deselect) the groups of an expandable list and tells the adapter which
 * rows came or went.
 */
public final class SelectionChangeHandler {
    public final SelectionData selectionData;
    public final ChildSelectionAdapter adapter;

    public SelectionChangeHandler(SelectionData selectionData, ChildSelectionAdapter adapter) {
        this.selectionData = selectionData;
        this.adapter = adapter;
    }

    public void select(ItemPosition position) {
        selectionData.selected[position.groupIndex] = true;
        adapter.onGroupExpanded(selectionData.getFlatPosition(position.groupIndex) + 1,
                selectionData.groups.get(position.groupIndex).getItemCount());
    }

    public void deselect(ItemPosition position) {
        selectionData.selected[position.groupIndex] = false;
        adapter.onGroupCollapsed(selectionData.getFlatPosition(position.groupIndex) + 1,
                selectionData.groups.get(position.groupIndex).getItemCount());
    }

    public boolean isSelected(int flatPosition) {
        return selectionData.selected[selectionData.getItemPosition(flatPosition).groupIndex];
    }

    /** Opens or closes the group of the row; true when it is now closed. */
    public boolean toggle(int flatPosition) {
        ItemPosition position = selectionData.getItemPosition(flatPosition);
        boolean open = selectionData.selected[position.groupIndex];
        if (open) {
            deselect(position);
        } else {
            select(position);
        }
        return open;
    }
}
