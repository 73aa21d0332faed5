/*
 * Applies a choice from a download item's popup menu to that item through the fragment's
 * presenter, keyed by the menu action id.
 */
package app.browser.web;

import app.uiutil.ListPopupWindow;
import app.browser.model.DownloadItem;
import app.mvp.FileActionView;
import baseui.BaseFragment;

/**
 * Handles the menu actions chosen for a download item.
 */
public final class DownloadOptionListener implements ListPopupWindow.MenuActionListener {

    public final DownloadItem item;
    public final DownloadListFragment fragment;

    public DownloadOptionListener(DownloadListFragment fragment, DownloadItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onActionSelected(ListPopupWindow.MenuAction action) {
        int actionId = action.id;
        DownloadItem item = this.item;
        BaseFragment baseFragment = this.fragment;
        // Action 1 passes the task id as a one-element array to deleteIds. Action 2 calls
        // onItemRemoved with the same id. Any other id is ignored.
        if (actionId == 1) {
            ((FileActionView) baseFragment.presenterDelegate.getPresenter()).deleteIds(new long[]{item.task.id});
        } else if (actionId == 2) {
            ((FileActionView) baseFragment.presenterDelegate.getPresenter()).onItemRemoved(item.task.id);
        }
    }
}
