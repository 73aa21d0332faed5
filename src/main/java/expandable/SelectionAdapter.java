package expandable;

import android.view.ViewGroup;

import java.util.List;

import adapters.SelectionHelper;

import callback.ResultCallback2;

import models.SelectionData;

import selection.CheckableViewHolder;
import selection.SelectableGroup;
import selection.ViewHolderBase;

/**
 * An expandable list whose child rows carry a check box. A tapped row updates its group's checks
 * and tells resultCallback.
 */
public abstract class SelectionAdapter extends ChildSelectionAdapter<SelectableGroup> {
    // The subclasses and the rows read the list's data under these names too.
    public SelectionData itemData;
    public SelectionData selectableGroup;
    public SelectionHelper selectionHelper;
    public ResultCallback2 resultCallback;

    public SelectionAdapter(List<? extends SelectableGroup> groups) {
        super(groups);
    }

    @Override
    public void setGroups(List<? extends ExpandableGroup> groups, boolean expanded) {
        super.setGroups(groups, expanded);
        itemData = expandableList;
        selectableGroup = expandableList;
        selectionHelper = new SelectionHelper(expandableList, this);
    }

    public boolean isExpanded(ExpandableGroup group) {
        return isGroupExpanded(group);
    }

    @Override
    public abstract CheckableViewHolder onCreateChildViewHolder(ViewGroup parent);

    @Override
    public final void onBindChildViewHolder(ViewHolderBase holder, int flatPosition, ExpandableGroup group, int childIndex) {
        CheckableViewHolder row = (CheckableViewHolder) holder;
        row.adapter = this;
        row.checkable = row.getCheckable();
        SelectableGroup selectable = (SelectableGroup) group;
        if (row.checkable != null) {
            row.checkable.setChecked(selectable.isChecked(childIndex));
        }
        onBindChildViewHolder(row, selectable, childIndex);
    }

    public abstract void onBindChildViewHolder(CheckableViewHolder holder, SelectableGroup group, int childIndex);
}
