package app.tasks;

import ora.lib.appmanager.ui.presenter.AppBackupManagerPresenter;

/**
 * Deletes a backed-up APK off the main thread, for the backup manager's confirm dialog (the only
 * caller, type 5).
 */
public final class DeleteApkTask implements Runnable {
    public final int type;
    public final AppBackupManagerPresenter presenter;
    public final String apkPath;

    public DeleteApkTask(int type, AppBackupManagerPresenter presenter, String apkPath) {
        this.type = type;
        this.presenter = presenter;
        this.apkPath = apkPath;
    }

    @Override
    public void run() {
        presenter.deleteApk(apkPath);
    }
}
