/*
 * Click handler on the app info sheet that asks the app manager presenter to perform its action
 * for the stored package name, then dismisses the sheet; the presenter is fetched from the
 * activity's holder at click time.
 */
package app.manager.ui;

import android.view.View;

import ora.lib.appmanager.ui.activity.AppManagerActivity;

public final class AppActionClickListener implements View.OnClickListener {
   public final AppManagerActivity.AppInfoSheet holder;
   public final AppManagerActivity activity;
   public final String packageName;

   public AppActionClickListener(AppManagerActivity.AppInfoSheet holder, AppManagerActivity activity, String packageName) {
      this.holder = holder;
      this.activity = activity;
      this.packageName = packageName;
   }

   public final void onClick(View v) {
      this.activity.presenterHolder.get().performAction(this.packageName);
      this.holder.dismiss();
   }
}
