/*
 * Positive button of the backup APK delete confirmation. It logs the click with no parameters and
 * hands a DeleteApkTask for the stored APK path to the high-priority thread pool, so the deletion
 * runs on a pool thread rather than the dialog's thread.
 */
package app.manager.ui;

import android.content.DialogInterface;

import app.core3.ThreadPools;
import app.tasks.DeleteApkTask;

import analytics.AnalyticsTracker;

import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;
import ora.lib.appmanager.ui.presenter.AppBackupManagerPresenter;

public final class DeleteApkConfirmClickListener implements DialogInterface.OnClickListener {
   public final AppBackupManagerActivity activity;
   public final String apkPath;

   public DeleteApkConfirmClickListener(AppBackupManagerActivity activity, String apkPath) {
      this.activity = activity;
      this.apkPath = apkPath;
   }

   public final void onClick(DialogInterface dialog, int which) {
      AnalyticsTracker.getInstance().trackEvent("CLK_AM_BackupManager_Delete_APK", null);
      // The presenter is fetched at click time and passed into the task.
      AppBackupManagerPresenter presenter = this.activity.presenterHolder.get();
      ThreadPools.highPriorityPool.execute(new DeleteApkTask(5, presenter, this.apkPath));
   }
}
