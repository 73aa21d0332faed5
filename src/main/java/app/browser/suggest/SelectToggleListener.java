/*
 * Toggles one DownloadItem in its adapter's selectedItems set. It then dispatches a DiffUtil
 * result, computed from the selection before and after the toggle, so that only affected rows
 * update. Finally it reports the new selection size, and whether every item is selected, to the
 * selection listener.
 */
package app.browser.suggest;

import android.view.View;

import androidx.recyclerview.widget.DiffUtil;

import app.browser.web.DownloadActionDispatcher;
import app.browser.model.DownloadItem;

import java.util.HashSet;

public final class SelectToggleListener implements View.OnClickListener {
    public final DownloadItem item;
    public final DownloadListAdapter owner;

    public SelectToggleListener(DownloadListAdapter downloadListAdapter, DownloadItem downloadItem) {
        this.owner = downloadListAdapter;
        this.item = downloadItem;
    }

    @Override
    public final void onClick(View view) {
        DownloadListAdapter downloadListAdapter = this.owner;
        // Taps are ignored while the adapter counts no items.
        if (downloadListAdapter.countAllItems() != 0) {
            HashSet selected = downloadListAdapter.selectedItems;
            // The snapshot must be taken before the toggle, or the diff would compare the set with
            // itself and find nothing to update.
            HashSet previousSelection = new HashSet(selected);
            DownloadItem downloadItem = this.item;
            // Removes a selected item or adds an unselected one. When HashSet reports no change,
            // neither the diff nor the callback runs.
            if (!(selected.contains(downloadItem) ? selected.remove(downloadItem) : selected.add(downloadItem))) {
                return;
            }
            DiffUtil.calculateDiff(new DownloadListAdapter.SelectionDiffCallback(downloadListAdapter.groups, previousSelection, selected)).dispatchUpdatesTo(downloadListAdapter);
            DownloadListAdapter.SelectionListener selectionListener = downloadListAdapter.selectionListener;
            if (selectionListener != null) {
                ((DownloadActionDispatcher) selectionListener).onDownloadItemAction(selected.size(), downloadListAdapter.isAllSelected());
            }
        }
    }
}
