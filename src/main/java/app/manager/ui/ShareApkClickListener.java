/*
 * Share button on a backup APK sheet. It checks the backup file on disk and either shows a
 * not-found toast or opens a chooser to send the file through a share URI, then closes the sheet.
 * Nothing at all happens if the sheet is no longer attached to an activity.
 */
package app.manager.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import browser.web.file.ora.R;

import java.io.File;

import analytics.AnalyticsTracker;

import app.device.AndroidUtils;

import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;

public final class ShareApkClickListener implements View.OnClickListener {
   public final AppBackupManagerActivity.ApkInfoSheet fragment;
   public final String filePath;

   public ShareApkClickListener(AppBackupManagerActivity.ApkInfoSheet fragment, String filePath) {
      this.fragment = fragment;
      this.filePath = filePath;
   }

   public final void onClick(View v) {
      AppBackupManagerActivity activity = (AppBackupManagerActivity)this.fragment.getActivity();
      if (activity != null) {
         // Logged before the existence check, so a share attempt on a missing file is still
         // counted.
         AnalyticsTracker.getInstance().trackEvent("CLK_AM_BackupManager_Share_APK", null);
         File file = new File(this.filePath);
         if (!file.exists()) {
            Toast.makeText(activity, R.string.hint_backup_file_not_exist, Toast.LENGTH_SHORT).show();
         } else {
            Intent intent = new Intent("android.intent.action.SEND");
            Uri uri = AndroidUtils.getShareUri(activity, file);
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.setType("*/*");
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the shared URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The chooser wrap makes the system show the app picker under the share title every
            // time.
            intent = Intent.createChooser(intent, activity.getString(R.string.title_backup_share_apk));
            activity.startActivity(intent);
         }

         // Dismissed in both branches, after the toast or the launch.
         this.fragment.dismissDialog(activity);
      }

   }
}
