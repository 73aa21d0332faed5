/*
 * Storage access button on the app info sheet. It records the package as a pending request, then
 * either reports access as granted to the presenter right away or starts the needed request, and
 * it dismisses the sheet in every case. Android 11 and later use all-files access; older versions
 * use runtime permissions, with PermissionGrantedCallback forwarding a grant.
 */
package app.manager.ui;

import android.os.Build;
import android.os.Environment;
import android.view.View;

import app.permission.PermissionHelper;

import ora.lib.appmanager.ui.activity.AppManagerActivity;

import com.velvotra.core.AdsManager;

public final class StoragePermissionClickListener implements View.OnClickListener {
   public final AppManagerActivity.AppInfoSheet holder;
   public final AppManagerActivity activity;
   public final String packageName;

   public StoragePermissionClickListener(AppManagerActivity.AppInfoSheet holder, AppManagerActivity activity, String packageName) {
      this.holder = holder;
      this.activity = activity;
      this.packageName = packageName;
   }

   public final void onClick(View v) {
      AppManagerActivity activity = this.activity;
      String packageName = this.packageName;
      // Set before any branch, so the package is already on record while a request is pending.
      activity.pendingRequest = new AppManagerActivity.PendingRequest(packageName, null);
      // Android 11 and later need all-files access instead of the storage runtime permissions.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
         if (Environment.isExternalStorageManager()) {
            activity.presenterHolder.get().onStoragePermissionGranted(packageName);
         } else {
            PermissionHelper.requestAllFilesAccess(activity, 1647, true);
            AdsManager.getInstance();
            AdsManager.markStartTime();
         }
      } else {
         String[] permissions = AppManagerActivity.STORAGE_PERMISSIONS;
         if (activity.permissionRequester.hasPermissions(permissions)) {
            activity.presenterHolder.get().onStoragePermissionGranted(packageName);
         } else {
            PermissionGrantedCallback callback = new PermissionGrantedCallback(activity, packageName);
            // A denial leaves nothing to do, since the callback acts only on a grant.
            activity.permissionRequester.requestPermissions(permissions, callback, false, false);
         }
      }

      this.holder.dismiss();
   }
}
