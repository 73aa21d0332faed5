/*
 * Sums the sizes of every selected item on each selection change and passes the total to
 * ScanJunkActivity.updateCleanButton, so three selected items of 1 MB each label the button with 3
 * MB.
 */
package ora.lib.junkclean.ui.activity;

import java.util.HashSet;

import app.adapter.JunkAdapter;
import app.junkitem.JunkItem;

public final class ScanJunkSizeListener implements JunkAdapter.SelectionListener {

    public final ScanJunkActivity activity;

    public ScanJunkSizeListener(ScanJunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectionChanged(HashSet selectedItems) {
        long totalSelectedCacheSize = 0;
        for (JunkItem item : (HashSet<JunkItem>) selectedItems) {
            totalSelectedCacheSize += item.size.get();
        }

        activity.updateCleanButton(totalSelectedCacheSize);
    }

}
