package app.manager.ui;

import android.content.Intent;
import android.view.View;

import ora.lib.antivirus.ui.activity.AntivirusAppsActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;

public final class AntivirusScanClickListener implements View.OnClickListener {
   public final AppManagerActivity.AppInfoSheet holder;
   public final AppManagerActivity activity;
   public final String packageName;

   public AntivirusScanClickListener(AppManagerActivity.AppInfoSheet holder, AppManagerActivity activity, String packageName) {
      this.holder = holder;
      this.activity = activity;
      this.packageName = packageName;
   }

   public final void onClick(View v) {
      AppManagerActivity activity = this.activity;
      Intent intent = new Intent(activity, AntivirusAppsActivity.class);
      String packageName = this.packageName;
      // The package goes in under this extra key, so the scan screen must read the same key.
      intent.putExtra("avsa://package_name", packageName);
      activity.startActivity(intent);
      this.holder.dismiss();
   }
}
