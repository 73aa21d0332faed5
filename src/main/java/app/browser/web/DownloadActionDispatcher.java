/*
 * Forwards selection changes from the download list adapter to the hosting downloads activity. It
 * passes the item position, the adapter's current selection mode and the checked state.
 */
package app.browser.web;

import androidx.fragment.app.FragmentActivity;

import ora.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;

import app.browser.suggest.DownloadListAdapter;

/**
 * A callback action dispatcher for {@link DownloadListAdapter}.
 */
public final class DownloadActionDispatcher implements DownloadListAdapter.SelectionListener {
    public final DownloadListFragment fragment;

    public DownloadActionDispatcher(DownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDownloadItemAction(int position, boolean checked) {
        DownloadListFragment fragment = this.fragment;
        FragmentActivity activity = fragment.getActivity();
        // If the fragment is detached or hosted by another activity type, the event is dropped.
        if (activity instanceof WebBrowserDownloadsActivity) {
            ((WebBrowserDownloadsActivity) activity).setSelectionMode(position, fragment.adapter.selectionMode, checked);
        }
    }
}
