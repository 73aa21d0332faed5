/*
 * Dialog click handler with two modes picked by type. Type 0 records the tapped list position in
 * slot 0 of an int array held as target. Any other type deletes the screenshots selected in the
 * recycle bin adapter through the presenter.
 */
package app.dialog2;

import android.content.DialogInterface;

import ora.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
   public final Object target;
   public final int type;

   public SettingsDialogClickListener(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   public final void onClick(DialogInterface dialog, int which) {
      switch(this.type) {
      case 0:
         int[] selectedIndex = (int[])this.target;
         // Only records the choice; a separate confirm handler, such as
         // DailyReportTimeClickListener, reads it later.
         selectedIndex[0] = which;
         break;
      default:
         // The recycle bin's "delete permanently" confirmation (its only caller of this type).
         ScreenshotRecycleBinActivity.ConfirmDeleteDialogFragment deleteDialog = (ScreenshotRecycleBinActivity.ConfirmDeleteDialogFragment)this.target;
         ScreenshotRecycleBinActivity activity = (ScreenshotRecycleBinActivity)deleteDialog.getActivity();
         // Nothing is deleted if the fragment is no longer attached.
         if (activity != null) {
            activity.presenterDelegate.getPresenter().deleteScreenshots(activity.adapter.getSelectedItems());
         }
      }
   }
}
