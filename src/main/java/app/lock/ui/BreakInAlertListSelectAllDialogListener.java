/*
 * Handles confirmation in the break-in alert clear dialog by deleting, through the list activity's
 * presenter, the alerts selected in its adapter.
 */
package app.lock.ui;

import android.content.DialogInterface;

import ora.lib.applock.ui.activity.BreakInAlertListActivity;

import mvp.PresenterHolder;
import contract.BreakInAlertPresenter;

public final class BreakInAlertListSelectAllDialogListener implements DialogInterface.OnClickListener {
    public final BreakInAlertListActivity.ConfirmClearDialog fragment;

    public BreakInAlertListSelectAllDialogListener(BreakInAlertListActivity.ConfirmClearDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        BreakInAlertListActivity activity = (BreakInAlertListActivity) fragment.getActivity();
        int selectedPhotoPathCount = activity.adapter.selectedItems.size();
        int itemCount = activity.adapter.getItemCount();
        PresenterHolder<BreakInAlertPresenter> presenter = activity.presenterHolder;

        // When every item is selected, one clear-all call replaces a per-item delete. For example,
        // 5 selected of 5 items clears everything, while 3 selected of 5 passes only the selected
        // set.
        if (selectedPhotoPathCount == itemCount) {
            presenter.getPresenter().clearAllAlerts();
        } else {
            presenter.getPresenter().deleteAlerts(activity.adapter.selectedItems);
        }
    }
}
