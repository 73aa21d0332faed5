/*
 * Handles confirmation in the break-in alert delete dialog. It reads the alert's id, list position
 * and photo path from the fragment's arguments and asks the list activity's presenter to delete
 * that alert.
 */
package app.lock.ui;

import android.content.DialogInterface;
import android.os.BaseBundle;

import androidx.fragment.app.Fragment;

import ora.lib.applock.ui.activity.BreakInAlertListActivity;

public final class BreakInAlertListDeleteDialogListener implements DialogInterface.OnClickListener {
    public final BreakInAlertListActivity.ConfirmDeleteDialog fragment;

    public BreakInAlertListDeleteDialogListener(BreakInAlertListActivity.ConfirmDeleteDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        Fragment fragment = this.fragment;
        BaseBundle args = fragment.getArguments();
        // Missing keys fall back to 0 for the id and position, and to null for the photo path.
        long id = args.getLong("alert_id", 0);
        int position = args.getInt("position", 0);
        String photoPath = args.getString("photo_path");
        ((BreakInAlertListActivity) fragment.getActivity()).presenterHolder.getPresenter().deleteAlert(position, id, photoPath);
    }
}
