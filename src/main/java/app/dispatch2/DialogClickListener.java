/*
 * Handles the confirm button of the battery-percent dialog. It reads the NumberPicker's value,
 * stores it in the "battery" preferences under debug_battery_percent, and then asks the hosting
 * BatteryDeveloperActivity to rebuild its settings. Every action value takes this same branch.
 */
package app.dispatch2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.NumberPicker;

import ora.lib.battery.ui.activity.BatteryDeveloperActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;
    /**
     * Stored as Object and cast to NumberPicker in onClick.
     */
    public final Object picker;

    public DialogClickListener(int action, Object target, Object picker) {
        this.action = action;
        this.target = target;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            // 0 (InMobi WebView geolocation prompt) was an SDK internal that no app code creates.
            default: {
                BatteryDeveloperActivity.BatteryPercentDialog target = (BatteryDeveloperActivity.BatteryPercentDialog) this.target;
                NumberPicker picker = (NumberPicker) this.picker;
                // The value always lies within the picker's own minimum and maximum.
                int percent = picker.getValue();
                BatteryDeveloperActivity.LOG.debug("set battery " + percent);
                Context context = target.getContext();
                SharedPreferences sharedPreferences = context.getSharedPreferences("battery", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = null;
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit();
                }
                if (editor != null) {
                    editor.putInt("debug_battery_percent", percent);
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // the populateSettings call below already sees the new percent.
                    editor.apply();
                }

                // Assumes the dialog is hosted by BatteryDeveloperActivity; the list is refreshed
                // only after the value is stored, so it shows the new percent.
                BatteryDeveloperActivity activity = (BatteryDeveloperActivity) target.getActivity();
                activity.populateSettings();
                break;
            }
        }
    }
}
