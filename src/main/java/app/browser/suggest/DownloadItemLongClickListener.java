/*
 * Handles a long press on a row in the downloads list by entering multi-select mode with that one
 * item chosen. It maps the adapter position to a group and child index through GroupedAdapter,
 * then reaches the owning DownloadListFragment through the adapter's selection listener. Selection
 * state lives in the fragment's adapter as the selectionMode flag and the selectedItems set; two
 * DiffUtil passes turn changes in that state into row updates. Finally, if the hosting activity is
 * a WebBrowserDownloadsActivity, it is told the selection count and whether all items are
 * selected.
 */
package app.browser.suggest;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.HashSet;
import java.util.List;

import app.browser.model.Attachment;
import app.browser.model.DownloadItem;
import app.browser.web.DownloadActionDispatcher;
import app.browser.web.DownloadListFragment;
import app.groupedlist.GroupedAdapter;
import ora.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;

public final class DownloadItemLongClickListener implements View.OnLongClickListener {

    public final DownloadListAdapter.ItemViewHolder itemViewHolder;

    public DownloadItemLongClickListener(DownloadListAdapter.ItemViewHolder itemViewHolder) {
        this.itemViewHolder = itemViewHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        DownloadListAdapter.ItemViewHolder itemViewHolder = this.itemViewHolder;
        int position = itemViewHolder.getBindingAdapterPosition();
        DownloadListAdapter downloadListAdapter = itemViewHolder.adapter;
        // findPosition splits the adapter position into a group index and a child index within
        // that group, using the adapter's groups.
        GroupedAdapter.Position groupPosition = GroupedAdapter.GroupUtils.findPosition(position, downloadListAdapter.groups);
        Attachment attachment = downloadListAdapter.getGroup(groupPosition.groupIndex);
        if (attachment != null) {
            DownloadItem item = attachment.getItem(groupPosition.childIndex);
            DownloadListAdapter.SelectionListener selectionListener = downloadListAdapter.selectionListener;
            if (selectionListener != null) {
                // The cast requires the selection listener to be a DownloadActionDispatcher; its
                // fragment supplies the adapter whose state changes below.
                DownloadListFragment downloadListFragment = ((DownloadActionDispatcher) selectionListener).fragment;
                DownloadListAdapter fragmentAdapter = downloadListFragment.adapter;
                // A long click on a non-empty list starts selection mode with only this item selected
                if (fragmentAdapter.countAllItems() != 0 && !fragmentAdapter.selectionMode) {
                    HashSet selectedItems = fragmentAdapter.selectedItems;
                    // The old selection is copied before clearing because SelectionDiffCallback
                    // needs both the before and after sets to find the rows whose checked state
                    // changed.
                    HashSet previousSelection = new HashSet<>(selectedItems);
                    fragmentAdapter.selectionMode = true;
                    selectedItems.clear();
                    selectedItems.add(item);
                    List<Attachment> groups = fragmentAdapter.groups;
                    // Both passes run on the same groups after selectionMode is set: first
                    // HeaderDiffCallback, then SelectionDiffCallback comparing the copy with the
                    // current set.
                    androidx.recyclerview.widget.DiffUtil.calculateDiff(new DownloadListAdapter.HeaderDiffCallback(groups)).dispatchUpdatesTo(fragmentAdapter);
                    androidx.recyclerview.widget.DiffUtil.calculateDiff(new DownloadListAdapter.SelectionDiffCallback(groups, previousSelection, selectedItems)).dispatchUpdatesTo(fragmentAdapter);
                    DownloadListAdapter.SelectionListener fragmentSelectionListener = fragmentAdapter.selectionListener;
                    if (fragmentSelectionListener != null) {
                        boolean allSelected = fragmentAdapter.isAllSelected();
                        int size = selectedItems.size();
                        ((DownloadActionDispatcher) fragmentSelectionListener).onDownloadItemAction(size, allSelected);
                    }
                }
                // This also runs when selection mode was already on, so a long press during
                // selection still refreshes the activity's count; the second argument is always
                // true here.
                FragmentActivity activity = downloadListFragment.getActivity();
                if (activity instanceof WebBrowserDownloadsActivity) {
                    WebBrowserDownloadsActivity webBrowserDownloadsActivity = (WebBrowserDownloadsActivity) activity;
                    boolean allSelected = downloadListFragment.adapter.isAllSelected();
                    webBrowserDownloadsActivity.setSelectionMode(downloadListFragment.adapter.selectedItems.size(), true, allSelected);
                }
            }
        }
        // Returning true consumes the long press, so the view does not also perform its ordinary
        // click.
        return true;
    }
}
