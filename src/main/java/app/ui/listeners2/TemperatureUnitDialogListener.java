/*
 * Dialog click handler that saves the chosen temperature unit and refreshes the settings list.
 * Choice index 0 stores 1 and index 1 stores 2 under temperature_unit in the main preferences, and
 * any other index changes nothing. apply updates the in-memory preferences at once and writes to
 * disk later, so setupGeneralList already sees the new value when it reads the same preferences.
 */
package app.ui.listeners2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import ora.lib.main.ui.activity.SettingsActivity;

public final class TemperatureUnitDialogListener implements DialogInterface.OnClickListener {
    public final SettingsActivity.TemperatureUnitDialogFragment fragment;

    public TemperatureUnitDialogListener(SettingsActivity.TemperatureUnitDialogFragment dialog) {
        super();
        this.fragment = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsActivity.TemperatureUnitDialogFragment dialog = this.fragment;
        FragmentActivity activity = dialog.getActivity();
        // A detached dialog has no activity, and then the choice is dropped. The cast assumes the
        // host is SettingsActivity.
        if (activity != null) {
            SettingsActivity appSettingsActivity = (SettingsActivity) activity;
            // Starts as null, so a missing preferences object skips the write without failing.
            SharedPreferences.Editor editor = null;
            if (i == 0) {
                SharedPreferences sharedPreferences = appSettingsActivity.getSharedPreferences("main", Context.MODE_PRIVATE);
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    editor.putInt("temperature_unit", 1);
                    editor.apply();
                }
                // The list is rebuilt even when no editor was obtained, so it shows whatever value
                // is stored.
                appSettingsActivity.setupGeneralList();
            } else if (i == 1) {
                SharedPreferences sharedPreferences2 = appSettingsActivity.getSharedPreferences("main", Context.MODE_PRIVATE);
                if (sharedPreferences2 != null) {
                    editor = sharedPreferences2.edit();
                }
                if (editor != null) {
                    editor.putInt("temperature_unit", 2);
                    editor.apply();
                }
                appSettingsActivity.setupGeneralList();
            }
        }
    }
}
