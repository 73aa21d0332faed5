/*
 * Confirm handler for the daily report time choice. It reads the picked index from slot 0 of a
 * shared one-element array and stores the matching entry of timeOptions. It then reschedules the
 * report alarm when the report is enabled and reloads the settings list. The array is the kind
 * SettingsDialogClickListener type 0 fills with the tapped position.
 */
package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.List;

import ora.lib.cysarel.ui.activity.CysaRelSettingsActivity;

import cysarel.CysaRelManager;
import app.diary.CysaRelHelper;

public final class DailyReportTimeClickListener implements DialogInterface.OnClickListener {
   /**
    * One-element array so the list click handler and this handler share one mutable index.
    */
   public final int[] selectedIndex;
   public final CysaRelSettingsActivity.DailyReportTimeDialog settingsFragment;
   public final List timeOptions;

   public DailyReportTimeClickListener(CysaRelSettingsActivity.DailyReportTimeDialog settingsFragment, List timeOptions, int[] selectedIndex) {
      this.settingsFragment = settingsFragment;
      this.timeOptions = timeOptions;
      this.selectedIndex = selectedIndex;
   }

   public final void onClick(DialogInterface dialog, int which) {
      CysaRelSettingsActivity.DailyReportTimeDialog fragment = this.settingsFragment;
      Context context = fragment.getActivity();
      int index = this.selectedIndex[0];
      // If slot 0 holds 1, the second option is saved; an index outside timeOptions throws
      // IndexOutOfBoundsException.
      String reportTime = (String)this.timeOptions.get(index);
      SharedPreferences preferences = context.getSharedPreferences("app_diary", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor;
      if (preferences == null) {
         editor = null;
      } else {
         editor = preferences.edit();
      }

      if (editor != null) {
         editor.putString("daily_report_time", reportTime);
         // apply updates the in-memory preferences at once and writes to disk in the background.
         editor.apply();
      }

      // Reschedule the daily report for the new time.
      if (CysaRelHelper.isDailyReportEnabled(fragment.getActivity())) {
         CysaRelManager manager = CysaRelManager.getInstance(fragment.getActivity());
         // Cancelled before starting, so the alarm is set up afresh after the change.
         manager.cancelDailyReportAlarm();
         manager.startDailyReportAlarm();
      }

      CysaRelSettingsActivity activity = (CysaRelSettingsActivity)fragment.getActivity();
      activity.loadSettingsList();
   }
}
