package screenshot.model;

import java.util.HashSet;
import java.util.List;

import expandable.ExpandableGroup;

/**
 * The recycle bin screenshots that are deleted for good in the same number of days.
 */
public final class RecycleBinGroup extends ExpandableGroup<ScreenshotItem> {
    public final int daysLeft;
    public final HashSet<ScreenshotItem> selected = new HashSet<>();
    /** The same set as selected, under the name the list's click handlers use. */
    public final HashSet<ScreenshotItem> selectedItems = selected;

    public RecycleBinGroup(String title, int daysLeft, List<ScreenshotItem> items) {
        super(title, items);
        this.daysLeft = daysLeft;
    }
}
