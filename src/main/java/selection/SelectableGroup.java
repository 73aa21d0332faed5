package selection;

import java.util.List;

import expandable.ExpandableGroup;

/** A group of an expandable list whose child rows can be checked one by one. */
public class SelectableGroup<T> extends ExpandableGroup<T> {
    public boolean[] checked;

    public SelectableGroup(String title, List<T> items) {
        super(title, items);
        checked = new boolean[getItemCount()];
    }

    public void setChecked(int childIndex, boolean isChecked) {
        if (checked.length != getItemCount()) {
            checked = java.util.Arrays.copyOf(checked, getItemCount());
        }
        checked[childIndex] = isChecked;
    }

    public boolean isChecked(int childIndex) {
        return childIndex < checked.length && checked[childIndex];
    }
}
