/*
 * Click listener tied to one DownloadItem. A tap passes that same item to the owning
 * DownloadListAdapter's onItemClick.
 */
package app.browser.suggest;

import android.view.View;

import app.browser.model.DownloadItem;

public final class RemoveItemListener implements View.OnClickListener {
    public final DownloadItem item;
    public final DownloadListAdapter owner;

    public RemoveItemListener(DownloadListAdapter downloadListAdapter, DownloadItem downloadItem) {
        this.owner = downloadListAdapter;
        this.item = downloadItem;
    }

    @Override
    public final void onClick(View view) {
        this.owner.onItemClick(this.item);
    }
}
