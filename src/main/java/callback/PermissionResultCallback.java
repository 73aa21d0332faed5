package callback;

import contract.BackupManagerView;
import permission.PermissionRequester;

/** Hands the storage permission answer back to the backup manager screen. */
public final class PermissionResultCallback implements PermissionRequester.PermissionRequestCallback {
    public final BackupManagerView view;

    public PermissionResultCallback(BackupManagerView view) {
        this.view = view;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        view.onStorageAccessResult(granted);
    }
}
