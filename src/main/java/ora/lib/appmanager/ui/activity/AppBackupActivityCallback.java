package ora.lib.appmanager.ui.activity;

import app.backup.ui.BackupExpandableAdapter;

// Backup list adapter callback bound to its activity
public final class AppBackupActivityCallback implements BackupExpandableAdapter.Callback {
    public final AppBackupManagerActivity activity;

    /**
     * Keeps the activity so the adapter's callbacks have an activity to act on.
     */
    public AppBackupActivityCallback(AppBackupManagerActivity activity) {
        this.activity = activity;
    }
}
