package click;

import android.content.DialogInterface;
import android.content.Intent;

import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;

/** Dialog button clicks of several screens; action picks the case and dialog must match it. */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final Object dialog;
    public final int action;

    public DialogActionListener(Object dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (action) {
            case 1: {
                // Backup result "check": the backup manager lists the saved APKs.
                AppManagerActivity.BackupResultDialog resultDialog = (AppManagerActivity.BackupResultDialog) dialog;
                if (resultDialog.getActivity() != null) {
                    resultDialog.getActivity().startActivity(new Intent(resultDialog.getActivity(), AppBackupManagerActivity.class));
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown action " + action);
        }
    }
}
