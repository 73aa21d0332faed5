package app.junk;

import java.util.ArrayList;
import java.util.List;

import app.junkitem.JunkItem;
import app.ui.selection.SelectionHelper;

/** One group of the junk scan result, shown as a header with its items below. */
public final class JunkCategory implements SelectionHelper.Group {
    public final int type;
    public final String title;
    public final List<JunkItem> items = new ArrayList<>();
    public long totalSize;
    public boolean expanded;

    public JunkCategory(int type, String title) {
        this.type = type;
        this.title = title;
    }

    @Override
    public final int getChildCount() {
        return items.size();
    }

    @Override
    public final boolean isExpanded() {
        return expanded;
    }

    @Override
    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
