/*
 * Click handler on the app info sheet that logs a CLK_AM_CheckPermission event carrying the
 * package name. It then opens AppPermissionsActivity for that app with its display name and
 * package name, and dismisses the sheet.
 */
package app.manager.ui;

import android.view.View;

import java.util.HashMap;

import analytics.AnalyticsTracker;

import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.permissionmanager.ui.activity.AppPermissionsActivity;

public final class CheckPermissionClickListener implements View.OnClickListener {
   public final AppManagerActivity.AppInfoSheet holder;
   public final AppManagerActivity activity;
   public final String appName;
   public final String packageName;

   public CheckPermissionClickListener(AppManagerActivity.AppInfoSheet holder, AppManagerActivity activity, String appName, String packageName) {
      this.holder = holder;
      this.activity = activity;
      this.appName = appName;
      this.packageName = packageName;
   }

   public final void onClick(View v) {
      AppManagerActivity activity = this.activity;
      AnalyticsTracker tracker = AnalyticsTracker.getInstance();
      HashMap params = new HashMap<>();
      String packageName = this.packageName;
      // Only the package name is logged; the app name is used just for the opened screen.
      params.put("package_name", packageName);
      tracker.trackEvent("CLK_AM_CheckPermission", params);
      String appName = this.appName;
      AppPermissionsActivity.start(activity, appName, packageName);
      this.holder.dismiss();
   }
}
