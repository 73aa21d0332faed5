/*
 * Dialog button handler whose action picks the dialog it serves: confirming a file view's
 * selection for deletion, or moving from a backup result dialog to the backup manager screen.
 * Action 0 casts target to FileViewActivity, and any other value casts it to the backup result
 * dialog.
 */
package app.ui.listener;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.LinkedHashSet;
import java.util.stream.Collectors;

import analytics.AnalyticsTracker;
import app.core3.Logger2;

import ora.browser.filebrowser.ui.activity.FileViewActivity;
import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final Object target;
    // Selects which target type and behaviour onClick handles
    public final int action;

    public DialogClickListener2(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                FileViewActivity fileViewActivity = (FileViewActivity) target;
                Logger2 fileViewLog = FileViewActivity.LOG;
                // Selection mode ends first; each item in adapter.selectedItems is then mapped to
                // its path and gathered in a LinkedHashSet, which keeps selection order and drops
                // repeated paths.
                fileViewActivity.setViewMode(FileViewActivity.FileViewMode.View);
                // The presenter's one call on the selection alone is its delete.
                fileViewActivity.presenterHolder.get().deleteFiles((LinkedHashSet) fileViewActivity.adapter.selectedItems.stream().map(new ValueExtractFunction()).collect(Collectors.toCollection(new LinkedHashSetSupplier())));
                return;
            default:
                AppManagerActivity.BackupResultDialog backupResultDialog = (AppManagerActivity.BackupResultDialog) target;
                int defaultState = AppManagerActivity.BackupResultDialog.RESERVED;
                backupResultDialog.getClass();
                // The click is logged before the backup manager screen is started from the
                // dialog's context.
                AnalyticsTracker.getInstance().trackEvent("CLK_AM_BackupManager", null);
                backupResultDialog.startActivity(new Intent(backupResultDialog.getContext(), AppBackupManagerActivity.class));
                return;
        }
    }
}
