/*
 * Click handler that opens the system application details settings screen for one package, then
 * dismisses the info sheet.
 */
package app.manager.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ora.lib.appmanager.ui.activity.AppManagerActivity;

public final class AppDetailsSettingsClickListener implements View.OnClickListener {
   public final AppManagerActivity.AppInfoSheet holder;
   public final AppManagerActivity activity;
   public final String packageName;

   public AppDetailsSettingsClickListener(AppManagerActivity.AppInfoSheet holder, AppManagerActivity activity, String packageName) {
      this.holder = holder;
      this.activity = activity;
      this.packageName = packageName;
   }

   public final void onClick(View v) {
      AppManagerActivity activity = this.activity;
      // Builds a package URI; for example, com.example.app gives package:com.example.app, which
      // tells the settings action which app to show.
      Uri uri = Uri.fromParts("package", this.packageName, null);
      Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
      intent.addCategory("android.intent.category.DEFAULT");
      // NEW_TASK starts the settings screen in its own task.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      activity.startActivity(intent);
      this.holder.dismiss();
   }
}
