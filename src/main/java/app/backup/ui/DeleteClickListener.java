/*
 * Opens the delete confirmation dialog for one backup item when its delete button is tapped.
 */
package app.backup.ui;

import android.view.View;

import app.backup.model.ApkBackupInfo;
import ora.lib.appmanager.ui.activity.AppBackupActivityCallback;
import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;

public final class DeleteClickListener implements View.OnClickListener {
    public final BackupExpandableAdapter adapter;
    public final ApkBackupInfo item;

    public DeleteClickListener(BackupExpandableAdapter adapter, ApkBackupInfo i) {
        this.adapter = adapter;
        this.item = i;
    }

    @Override
    public void onClick(View v) {
        BackupExpandableAdapter.Callback listener = adapter.listener;
        if (listener != null) {
            // The listener must be an AppBackupActivityCallback, because its activity hosts the
            // dialog shown under the tag delete_confirm_dialog.
            AppBackupActivityCallback callback = (AppBackupActivityCallback) listener;
            AppBackupManagerActivity.DeleteConfirmDialog.newInstance(item)
                    .showDialog(callback.activity, "delete_confirm_dialog");
        }
    }
}
