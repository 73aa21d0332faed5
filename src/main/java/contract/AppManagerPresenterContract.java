package contract;

import java.util.Set;

import app.base.presenter.PresenterLifecycle;

/** What the app manager screen asks of its presenter. */
public interface AppManagerPresenterContract extends PresenterLifecycle {
    void loadApps();

    /** Back from the system uninstall screen: the list is read again. */
    void onUninstallFinished();

    /** Copies the APKs of the packages to the backup folder. */
    void backupApks(Set<String> packageNames);

    void backupApk(String packageName);

    /** Storage access is there: the pending single-app backup runs. */
    void onStoragePermissionGranted(String packageName);

    /** Shares the app's store page. */
    void performAction(String packageName);
}
