/*
 * Handles a button click for one of two sheets, choosing the branch by the action code given at
 * construction. Code 0 treats target as an OpenAppConfirmSheet and payload as an Intent, then
 * closes the sheet and launches the intent. Any other code treats target as a
 * BackupExpandableAdapter and payload as an ApkBackupInfo, and opens an ApkInfoSheet for it.
 */
package app.sheet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import app.backup.model.ApkBackupInfo;

import app.backup.ui.BackupExpandableAdapter;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.appmanager.ui.activity.AppBackupActivityCallback;
import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Parcelable payload;

    public ActionClickListener(Object target, Parcelable payload, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // target and payload must match the chosen branch, or the click throws ClassCastException.
        switch (action) {
            case 0:
                OpenAppConfirmSheet openAppConfirmSheet = (OpenAppConfirmSheet) target;
                Intent intent = (Intent) payload;
                BrowserMainActivity activity = (BrowserMainActivity) openAppConfirmSheet.getActivity();
                // getActivity returns null once the fragment is detached, and then the click does
                // nothing.
                if (activity != null) {
                    openAppConfirmSheet.dismissDialog(activity);
                    activity.startActivitySafely(intent);
                    return;
                }
                return;
            default:
                BackupExpandableAdapter backupExpandableAdapter = (BackupExpandableAdapter) target;
                ApkBackupInfo apkBackupInfo = (ApkBackupInfo) payload;
                BackupExpandableAdapter.Callback callback = backupExpandableAdapter.listener;
                // If the adapter has no listener set, the click is ignored.
                if (callback != null) {
                    AppBackupActivityCallback activityCallback = (AppBackupActivityCallback) callback;
                    AppBackupManagerActivity.ApkInfoSheet apkInfoSheet = new AppBackupManagerActivity.ApkInfoSheet();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("APK", apkBackupInfo);
                    apkInfoSheet.setArguments(bundle);
                    apkInfoSheet.showDialog(activityCallback.activity, "backup_menu_dialog");
                    return;
                }
                return;
        }
    }
}
