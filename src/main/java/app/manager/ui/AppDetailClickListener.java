/*
 * Click handler on the app info sheet that calls the activity's uninstallApp with the stored
 * package name and then dismisses the sheet, so the sheet closes right after that call returns.
 */
package app.manager.ui;

import android.view.View;

import ora.lib.appmanager.ui.activity.AppManagerActivity;

public final class AppDetailClickListener implements View.OnClickListener {
   public final AppManagerActivity.AppInfoSheet holder;
   public final AppManagerActivity activity;
   public final String packageName;

   public AppDetailClickListener(AppManagerActivity.AppInfoSheet holder, AppManagerActivity activity, String packageName) {
      this.holder = holder;
      this.activity = activity;
      this.packageName = packageName;
   }

   public final void onClick(View v) {
      this.activity.uninstallApp(this.packageName);
      this.holder.dismiss();
   }
}
