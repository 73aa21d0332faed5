package cliplisteners;

import android.content.DialogInterface;

import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;

/** Delete button of the clear-history confirmation: clears the clipboard and all history. */
public final class DeleteHistoryListener implements DialogInterface.OnClickListener {
    public final ClipboardManagerActivity.ConfirmClearHistoryDialog dialog;
    public final int action;

    public DeleteHistoryListener(ClipboardManagerActivity.ConfirmClearHistoryDialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ClipboardManagerActivity activity = (ClipboardManagerActivity) dialog.getActivity();
        if (activity != null) {
            activity.presenterDelegate.getPresenter().deleteSelectedClips();
        }
    }
}
