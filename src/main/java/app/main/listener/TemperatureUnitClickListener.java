/*
 * Saves the temperature unit picked in the settings dialog and rebuilds the general settings list.
 * The dialog index maps to a stored value: 0 stores 1 and 1 stores 2, under "temperature_unit" in
 * the "main" preferences. Any other index does nothing.
 */
package app.main.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import ora.lib.main.ui.activity.SettingsActivity;

public final class TemperatureUnitClickListener implements DialogInterface.OnClickListener {
    public final SettingsActivity.TemperatureUnitDialogFragment fragment;

    public TemperatureUnitClickListener(SettingsActivity.TemperatureUnitDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsActivity activity = (SettingsActivity) fragment.getActivity();
        // If the fragment is detached there is no activity, so the click is ignored.
        if (activity == null) {
            return;
        }

        if (which == 0) {
            SharedPreferences sp = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp != null ? sp.edit() : null;
            if (editor != null) {
                editor.putInt("temperature_unit", 1);
                // apply updates the in-memory preferences at once and writes to disk later, so
                // setupGeneralList already reads the new unit.
                editor.apply();
            }
            activity.setupGeneralList();
        } else if (which == 1) {
            SharedPreferences sp = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp != null ? sp.edit() : null;
            if (editor != null) {
                editor.putInt("temperature_unit", 2);
                editor.apply();
            }
            activity.setupGeneralList();
        }
    }
}
