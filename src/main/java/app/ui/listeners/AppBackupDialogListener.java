/*
 * Handles clicks for three dialogs, chosen by the action code. Action 0 opens the scanner, and
 * action 1 closes the toolbar notice. Any other code confirms backup of the apps selected in
 * AppManagerActivity. The backup runs at once when the needed storage access is held; otherwise
 * this call only requests that access and does not back up.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import java.util.HashSet;

import app.dialog.BaseDialogFragment;
import contract.AppManagerPresenterContract;
import app.core3.Logger2;
import mvp.PresenterHolder;
import app.permission.AppManagerPermissionCallback;
import app.permission.PermissionHelper;
import permission.PermissionRequester;
import com.velvotra.core.AdsManager;
import ora.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;

public final class AppBackupDialogListener implements DialogInterface.OnClickListener {
    /**
     * Each branch casts owner unconditionally, so the action code must match the owner's dialog
     * type.
     */
    public final int action;
    public final BaseDialogFragment.ActionTarget owner;

    public AppBackupDialogListener(BaseDialogFragment.ActionTarget owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 0:
                AntivirusEngineReadyActivity.ScanChoiceDialog scanChoiceDialog = (AntivirusEngineReadyActivity.ScanChoiceDialog) owner;
                AntivirusEngineReadyActivity activity = (AntivirusEngineReadyActivity) scanChoiceDialog.getActivity();
                if (activity != null) {
                    activity.openScanner(false);
                }
                break;
            case 1:
                AppLockMainActivity.ToolbarStartedDialogFragment toolbarStartedDialog = (AppLockMainActivity.ToolbarStartedDialogFragment) owner;
                // The notice only informs that the toolbar started: OK closes it (a detached
                // dialog has no activity and nothing is done).
                toolbarStartedDialog.dismissSafely(toolbarStartedDialog.getActivity());
                break;
            default:
                AppManagerActivity.BackupConfirmDialog backupDialog = (AppManagerActivity.BackupConfirmDialog) owner;
                FragmentActivity activity1 = backupDialog.getActivity();
                // The instanceof test rejects both a detached dialog (null activity) and any other
                // host.
                if (activity1 instanceof AppManagerActivity) {
                    AppManagerActivity appManagerActivity = (AppManagerActivity) activity1;
                    HashSet selectedPackages = appManagerActivity.selectedPackages;
                    // The pending request holding the selection is saved on every path, even when
                    // no backup starts below.
                    appManagerActivity.pendingRequest = new AppManagerActivity.PendingRequest(null, selectedPackages);
                    // A null selection logs a count of 0, and nothing further happens.
                    String message = "backup selectedPackages: " + (selectedPackages != null ? selectedPackages.size() : 0);
                    Logger2 log = AppManagerActivity.LOG;
                    log.debug(message, null);
                    if (selectedPackages != null) {
                        // From Android 11 (API 30), access depends on the all-files access grant,
                        // which Environment.isExternalStorageManager reports, rather than on
                        // runtime storage permissions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {// Android 11
                            PresenterHolder<AppManagerPresenterContract> presenterHolder = appManagerActivity.presenterHolder;
                            if (Environment.isExternalStorageManager()) {
                                presenterHolder.get().backupApks(selectedPackages);
                            } else {
                                // The access request uses request code 1647, and backup is not
                                // started in this call.
                                PermissionHelper.requestAllFilesAccess(appManagerActivity, 1647, true);
                                AdsManager.getInstance().getClass();
                                AdsManager.markStartTime();
                            }
                        } else {
                            PermissionRequester permissionRequester = appManagerActivity.permissionRequester;
                            String[] permissions = AppManagerActivity.STORAGE_PERMISSIONS;
                            // Below Android 11 the runtime STORAGE_PERMISSIONS decide. When they
                            // are missing, the permission callback receives the activity and the
                            // same selected set.
                            if (permissionRequester.hasPermissions(permissions)) {
                                appManagerActivity.presenterHolder.get().backupApks(selectedPackages);
                            } else {
                                appManagerActivity.permissionRequester.requestPermissions(permissions, new AppManagerPermissionCallback(appManagerActivity, selectedPackages), false, false);
                            }
                        }
                    }
                }
                break;
        }
    }
}
