package duplicatelisteners;

import android.content.DialogInterface;

import java.util.HashSet;

import ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;

/**
 * Delete confirmed: the selected duplicates go to the presenter.
 */
public final class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    public final DuplicateFilesMainActivity.ConfirmDeleteDialogFragment fragment;

    public ConfirmDeleteClickListener(DuplicateFilesMainActivity.ConfirmDeleteDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DuplicateFilesMainActivity activity = (DuplicateFilesMainActivity) fragment.getActivity();
        if (activity == null) {
            return;
        }
        // A copy, so later taps in the list do not change what is being deleted.
        activity.presenterDelegate.getPresenter().deleteFiles(new HashSet<>(activity.adapter.selectedFiles));
    }
}
