/*
 * Delete button on a backup APK sheet. It opens a delete confirmation dialog for the stored backup
 * info under the tag delete_confirm_dialog, then dismisses the sheet. The activity is read once
 * and used for both steps; a detached sheet does nothing.
 */
package app.manager.ui;

import android.view.View;

import app.backup.model.ApkBackupInfo;

import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;

public final class ShowDeleteConfirmClickListener implements View.OnClickListener {
   public final AppBackupManagerActivity.ApkInfoSheet fragment;
   public final ApkBackupInfo dialog;

   public ShowDeleteConfirmClickListener(AppBackupManagerActivity.ApkInfoSheet fragment, ApkBackupInfo dialog) {
      this.fragment = fragment;
      this.dialog = dialog;
   }

   public final void onClick(View v) {
      AppBackupManagerActivity activity = (AppBackupManagerActivity)this.fragment.getActivity();
      if (activity != null) {
         ApkBackupInfo backupInfo = this.dialog;
         AppBackupManagerActivity.DeleteConfirmDialog confirmDialog = AppBackupManagerActivity.DeleteConfirmDialog.newInstance(backupInfo);
         String tag = "delete_confirm_dialog";
         confirmDialog.showDialog(activity, tag);
         this.fragment.dismissDialog(activity);
      }

   }
}
