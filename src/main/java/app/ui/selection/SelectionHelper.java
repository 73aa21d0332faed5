package app.ui.selection;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Maps the flat rows of a grouped list to groups and children: each group is one header row,
 * followed by its children while it is expanded.
 */
public final class SelectionHelper<G extends SelectionHelper.Group> {
    public final List<G> groups;
    public final RecyclerView.Adapter adapter;

    public interface Group {
        int getChildCount();

        boolean isExpanded();

        void setExpanded(boolean expanded);
    }

    public SelectionHelper(List<G> groups, RecyclerView.Adapter adapter) {
        this.groups = groups;
        this.adapter = adapter;
    }

    public final int getItemCount() {
        int count = 0;
        for (G group : groups) {
            count += 1 + (group.isExpanded() ? group.getChildCount() : 0);
        }
        return count;
    }

    /** {group index, child index}; the child index is -1 for a header row. */
    public final int[] positionAt(int position) {
        int row = 0;
        for (int i = 0; i < groups.size(); i++) {
            if (position == row) {
                return new int[] {i, -1};
            }
            row++;
            G group = groups.get(i);
            int children = group.isExpanded() ? group.getChildCount() : 0;
            if (position < row + children) {
                return new int[] {i, position - row};
            }
            row += children;
        }
        return new int[] {-1, -1};
    }

    public final int headerPosition(int groupIndex) {
        int row = 0;
        for (int i = 0; i < groupIndex; i++) {
            G group = groups.get(i);
            row += 1 + (group.isExpanded() ? group.getChildCount() : 0);
        }
        return row;
    }

    public final void toggle(int groupIndex) {
        G group = groups.get(groupIndex);
        int header = headerPosition(groupIndex);
        group.setExpanded(!group.isExpanded());
        if (group.isExpanded()) {
            adapter.notifyItemRangeInserted(header + 1, group.getChildCount());
        } else {
            adapter.notifyItemRangeRemoved(header + 1, group.getChildCount());
        }
        adapter.notifyItemChanged(header);
    }
}
