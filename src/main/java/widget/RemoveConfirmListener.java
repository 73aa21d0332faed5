package widget;

import android.content.DialogInterface;

import ora.lib.selmemex.ui.activity.SelmeMexMainActivity;

/** The remove-game dialog's confirm button: the game leaves the game box. */
public final class RemoveConfirmListener implements DialogInterface.OnClickListener {
    public final SelmeMexMainActivity.RemoveGameConfirmDialog dialog;
    public final int type;

    public RemoveConfirmListener(SelmeMexMainActivity.RemoveGameConfirmDialog dialog, int type) {
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        SelmeMexMainActivity activity = (SelmeMexMainActivity) dialog.getActivity();
        if (activity != null) {
            activity.presenterDelegate.getPresenter().setSelectedItems(dialog.selectedFiles);
        }
    }
}
