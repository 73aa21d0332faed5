package photomodel;

import java.util.HashSet;
import java.util.List;

import app.core3.AppContext;
import browser.web.file.ora.R;
import expandable.ExpandableGroup;

/**
 * The recycled photos that share a number of days left before they are deleted for good, with
 * the ones the user has selected.
 */
public final class PhotoRecycleBinGroup extends ExpandableGroup<PhotoRecycleBinItem> {
    public final int daysLeft;
    public final HashSet<PhotoRecycleBinItem> selectedItems = new HashSet<>();

    public PhotoRecycleBinGroup(int daysLeft, List<PhotoRecycleBinItem> items) {
        // The adapter shows the title as the group's header: "7 days left", as the screenshot bin reads.
        super(AppContext.getContext().getResources().getQuantityString(R.plurals.days_left, daysLeft, daysLeft), items);
        this.daysLeft = daysLeft;
    }
}
