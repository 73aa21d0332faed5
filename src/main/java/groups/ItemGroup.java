package groups;

import java.util.List;

import selection.SelectableGroup;

/** The expandable list group under the name the recycle-bin groups extend. */
public class ItemGroup<T> extends SelectableGroup<T> {

    public ItemGroup(String title, List<T> items) {
        super(title, items);
    }
}
