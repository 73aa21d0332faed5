package groups;

import java.util.List;

import expandable.ExpandableGroup;

/** The expandable list group under the name the recycle-bin groups extend. */
public class ItemGroup<T> extends ExpandableGroup<T> {

    public ItemGroup(String title, List<T> items) {
        super(title, items);
    }
}
