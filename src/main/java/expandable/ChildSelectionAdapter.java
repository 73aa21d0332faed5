package expandable;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import callback.ChildSelectionListener;

import models.SelectionData;

import selection.SelectableViewHolder;
import selection.ViewHolderBase;

import sorting.SelectionChangeHandler;

/**
 * Base of the expandable lists: group header rows that open and close on a tap, with their child
 * rows under them. Subclasses make and bind the two kinds of rows; they name those steps either
 * onCreate/onBind... or create/bind..., and whichever they override is used.
 */
public abstract class ChildSelectionAdapter<G extends ExpandableGroup> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ChildSelectionListener {
    public SelectionData expandableList;
    // The subclasses read the same data under these names.
    public SelectionData groupData;
    public SelectionData positions;
    public SelectionChangeHandler selectionChangeHandler;

    public ChildSelectionAdapter() {
        this(null);
    }

    public ChildSelectionAdapter(List<? extends ExpandableGroup> groups) {
        setGroups(groups, false);
    }

    /** New groups, all closed. */
    public void setGroups(List<? extends ExpandableGroup> groups) {
        setGroups(groups, false);
    }

    /** New groups, all open or all closed; the caller tells the list to redraw. */
    public void setGroups(List<? extends ExpandableGroup> groups, boolean expanded) {
        SelectionData data = new SelectionData(groups);
        java.util.Arrays.fill(data.selected, expanded);
        expandableList = data;
        groupData = data;
        positions = data;
        selectionChangeHandler = new SelectionChangeHandler(data, this);
    }

    public void expandAll() {
        java.util.Arrays.fill(expandableList.selected, true);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return expandableList.getVisibleItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return expandableList.getItemPosition(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ItemPosition.GROUP) {
            SelectableViewHolder holder = onCreateGroupViewHolder(parent);
            holder.listener = this;
            return holder;
        }
        return onCreateChildViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemPosition itemPosition = expandableList.getItemPosition(position);
        ExpandableGroup group = getGroup(itemPosition);
        if (itemPosition.type == ItemPosition.GROUP) {
            onBindGroupViewHolder((SelectableViewHolder) holder, position, group);
        } else {
            onBindChildViewHolder((ViewHolderBase) holder, position, group, itemPosition.childIndex);
        }
    }

    public ExpandableGroup getGroup(ItemPosition position) {
        return expandableList.groups.get(position.groupIndex);
    }

    public ExpandableGroup getItem(ItemPosition position) {
        return getGroup(position);
    }

    /** Fits the open/closed states to the groups the list holds now; groups added since start closed. */
    public void refreshGroupStates() {
        boolean[] states = expandableList.selected;
        int size = expandableList.groups.size();
        if (states.length != size) {
            expandableList.selected = java.util.Arrays.copyOf(states, size);
        }
    }

    public boolean isGroupExpanded(int flatPosition) {
        return expandableList.selected[expandableList.getItemPosition(flatPosition).groupIndex];
    }

    public boolean isExpanded(int flatPosition) {
        return isGroupExpanded(flatPosition);
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        int index = expandableList.groups.indexOf(group);
        return index >= 0 && expandableList.selected[index];
    }

    @Override
    public boolean onGroupClick(int flatPosition) {
        return selectionChangeHandler.toggle(flatPosition);
    }

    /** Rows under an opened group came in; its header redraws (e.g. its arrow). */
    public void onGroupExpanded(int positionStart, int itemCount) {
        notifyItemChanged(positionStart - 1);
        if (itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    public void onGroupCollapsed(int positionStart, int itemCount) {
        notifyItemChanged(positionStart - 1);
        if (itemCount > 0) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }
    }

    public SelectableViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        return createGroupViewHolder(parent);
    }

    public SelectableViewHolder createGroupViewHolder(ViewGroup parent) {
        throw new IllegalStateException(getClass().getName() + " makes no group rows");
    }

    public ViewHolderBase onCreateChildViewHolder(ViewGroup parent) {
        return createChildViewHolder(parent);
    }

    public ViewHolderBase createChildViewHolder(ViewGroup parent) {
        throw new IllegalStateException(getClass().getName() + " makes no child rows");
    }

    public void onBindGroupViewHolder(SelectableViewHolder holder, int flatPosition, ExpandableGroup group) {
        bindGroupViewHolder(holder, flatPosition, group);
    }

    public void bindGroupViewHolder(SelectableViewHolder holder, int flatPosition, ExpandableGroup group) {
    }

    public void onBindChildViewHolder(ViewHolderBase holder, int flatPosition, ExpandableGroup group, int childIndex) {
        bindChildViewHolder(holder, flatPosition, group, childIndex);
    }

    public void bindChildViewHolder(ViewHolderBase holder, int flatPosition, ExpandableGroup group, int childIndex) {
    }
}
