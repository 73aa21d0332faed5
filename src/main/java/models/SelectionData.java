package models;

import java.util.ArrayList;
import java.util.List;

import expandable.ExpandableGroup;
import expandable.ItemPosition;

/**
 * The groups of an expandable list and which of them are open (selected). It maps between a row's
 * flat position in the list and its group and child; a closed group shows only its header row.
 */
public final class SelectionData {
    public List<? extends ExpandableGroup> groups;
    public boolean[] selected;

    public SelectionData(List<? extends ExpandableGroup> groups) {
        this.groups = groups == null ? new ArrayList<ExpandableGroup>() : groups;
        this.selected = new boolean[this.groups.size()];
    }

    /** Rows a group takes: its header, and its children when open. */
    public int getVisibleCount(int groupIndex) {
        return selected[groupIndex] ? groups.get(groupIndex).getItemCount() + 1 : 1;
    }

    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += getVisibleCount(i);
        }
        return count;
    }

    /** The group and child of the row at a flat position. */
    public ItemPosition getItemPosition(int flatPosition) {
        int remaining = flatPosition;
        for (int i = 0; i < groups.size(); i++) {
            int count = getVisibleCount(i);
            if (remaining == 0) {
                return ItemPosition.group(i);
            }
            if (remaining < count) {
                return ItemPosition.child(i, remaining - 1);
            }
            remaining -= count;
        }
        throw new RuntimeException("Unknown state");
    }

    // The adapters call the same lookup under these names too.
    public ItemPosition getPosition(int flatPosition) {
        return getItemPosition(flatPosition);
    }

    public ItemPosition getUnflattenedPosition(int flatPosition) {
        return getItemPosition(flatPosition);
    }

    public ItemPosition positionAt(int flatPosition) {
        return getItemPosition(flatPosition);
    }

    public int getItemCount() {
        return getVisibleItemCount();
    }

    /** The flat position of the group's header row, -1 when the list doesn't hold it. */
    public int indexOf(ExpandableGroup group) {
        int index = groups.indexOf(group);
        return index < 0 ? -1 : getFlatPosition(index);
    }

    /** The flat position of a group's header row. */
    public int getFlatPosition(int groupIndex) {
        int position = 0;
        for (int i = 0; i < groupIndex; i++) {
            position += getVisibleCount(i);
        }
        return position;
    }

    public int getFlatGroupPosition(int groupIndex) {
        return getFlatPosition(groupIndex);
    }
}
