/*
 * Deferred task that pushes a selection flag to the backup presenter's view, then asks the
 * presenter to refresh.
 */
package appmanager.backup;

import ora.lib.appmanager.ui.presenter.AppBackupManagerPresenter;

import contract.BackupManagerView;

public final class BackupRefreshRunnable implements Runnable {
    public final AppBackupManagerPresenter presenter;
    /**
     * Value passed to the view's updateSelected each time the task runs.
     */
    public final boolean selected;

    public BackupRefreshRunnable(AppBackupManagerPresenter appBackupManagerPresenter, boolean selected) {
        this.presenter = appBackupManagerPresenter;
        this.selected = selected;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AppBackupManagerPresenter appBackupManagerPresenter = this.presenter;
        BackupManagerView backupManagerView = appBackupManagerPresenter.view;
        // A null view means none is attached. In that case neither the flag update nor the refresh
        // happens, so the presenter is left untouched.
        if (backupManagerView != null) {
            backupManagerView.updateSelected(this.selected);
            appBackupManagerPresenter.refresh();
        }
    }
}
