/*
 * Applies the choice from the wrong-password count dialog. It maps the picked row to a count from
 * the saver's array, shows the matching label on the settings screen, stores the count in the
 * app_lock preferences and announces a config change. The dialog is dismissed afterwards even when
 * the fragment has no activity.
 */
package app.lock.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import browser.web.file.ora.R;

import app.lock.ImageSaver;
import app.lock2.AppLockConfigNotifier;
import app.lock2.AppLockPreferences;
import app.ui.click.TextOperationItemView;
import ora.lib.applock.ui.activity.BreakInAlertSettingActivity;

public final class BreakInAlertSettingWrongPasswordDialogListener implements DialogInterface.OnClickListener {
    public final BreakInAlertSettingActivity.WrongPasswordCountDialog fragment;

    public BreakInAlertSettingWrongPasswordDialogListener(BreakInAlertSettingActivity.WrongPasswordCountDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        BreakInAlertSettingActivity activity = (BreakInAlertSettingActivity) fragment.getActivity();
        if (activity != null) {
            ImageSaver saver = ImageSaver.getInstance(activity);

            // Get wrongPasswordCount
            int[] wrongPasswordCountArray = saver.wrongPasswordCounts;

            // Defaults to 1 when the row index lies past the end of the count array, so an
            // out-of-range pick still stores a value.
            int wrongPasswordCount = 1;
            if (which < wrongPasswordCountArray.length) {
                wrongPasswordCount = wrongPasswordCountArray[which];
            }

            TextOperationItemView wrongPasswordCountItem = activity.wrongPasswordCountItem;

            // Get String value and set
            String[] wrongPasswordEntriesArray = saver.context.getResources().getStringArray(R.array.wrong_password_entries_count);
            // Linear search for the count's index. With counts such as {1, 3, 5}, a count of 5
            // yields index 2; a count not in the array leaves the index at 0, so the first label
            // is used.
            int i = 0;
            int[] j = wrongPasswordCountArray;
            int length = j.length;
            int k = 0;
            while (true) {
                if (k >= length) {
                    break;
                } else if (wrongPasswordCount == j[k]) {
                    i = k;
                    break;
                } else {
                    k++;
                }
            }

            // Labels and counts are paired by index, so both arrays need equal lengths; a shorter
            // label array shows a placeholder error text instead.
            wrongPasswordCountItem.setValue(i < wrongPasswordEntriesArray.length ? wrongPasswordEntriesArray[i] : "Error:int[] ,string[] res don't match");

            Context context = AppLockPreferences.getInstance(activity).context;
            SharedPreferences prefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = null;
            if (prefs != null) {
                editor = prefs.edit();
            }
            if (editor != null) {
                editor.putInt("wrong_password_entries_count", wrongPasswordCount);
                editor.apply();
                // The change is announced only when an editor was obtained, after apply has queued
                // the write.
                AppLockConfigNotifier.notifyConfigChanged(12, context);
            }
        }
        fragment.dismissSafely(fragment.getActivity());
    }
}
