package expandable;

import java.util.List;

/**
 * A header row and the child rows under it, for the expandable lists. The title is the group's
 * key; lists grouped by date or id read it under those names.
 */
public class ExpandableGroup<T> {

    public final String title;
    public final String groupId;
    public final String date;
    public List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.groupId = title;
        this.date = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
