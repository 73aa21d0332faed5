package cliplisteners;

import android.content.DialogInterface;

import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;

/** Cancel button of the edit dialog: closes it and keeps the clip. */
public final class EditCancelListener implements DialogInterface.OnClickListener {
    public final ClipboardManagerActivity.EditClipContentDialog dialog;

    public EditCancelListener(ClipboardManagerActivity.EditClipContentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
