package photomodel;

import java.util.HashSet;
import java.util.List;

import expandable.ExpandableGroup;

/**
 * The recycled photos that share a number of days left before they are deleted for good, with
 * the ones the user has selected.
 */
public final class PhotoRecycleBinGroup extends ExpandableGroup<PhotoRecycleBinItem> {
    public final int daysLeft;
    public final HashSet<PhotoRecycleBinItem> selectedItems = new HashSet<>();

    public PhotoRecycleBinGroup(int daysLeft, List<PhotoRecycleBinItem> items) {
        super(String.valueOf(daysLeft), items);
        this.daysLeft = daysLeft;
    }
}
