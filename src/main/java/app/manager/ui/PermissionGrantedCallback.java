/*
 * Result callback for the runtime storage permission request: when granted, it tells the app
 * manager presenter that storage access is available for the stored package; a denial does
 * nothing.
 */
package app.manager.ui;

import ora.lib.appmanager.ui.activity.AppManagerActivity;

import permission.PermissionRequester;

public final class PermissionGrantedCallback implements PermissionRequester.Callback {
   public final AppManagerActivity activity;
   public final String packageName;

   public PermissionGrantedCallback(AppManagerActivity activity, String packageName) {
      this.activity = activity;
      this.packageName = packageName;
   }

   public final void onPermissionResult(boolean granted) {
      AppManagerActivity activity = this.activity;
      if (granted) {
         activity.presenterHolder.get().onStoragePermissionGranted(this.packageName);
      }
   }
}
