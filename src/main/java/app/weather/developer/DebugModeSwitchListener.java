/*
 * Writes a switch's checked state to the private "weather_config" preferences under
 * "is_open_debug_debug_mode" each time it changes.
 */
package app.weather.developer;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.welvelix.common.weathercore.ui.activity.WeatherDeveloperActivity;

public final class DebugModeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final WeatherDeveloperActivity activity;

    public DebugModeSwitchListener(WeatherDeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences sp = this.activity.getSharedPreferences("weather_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp == null ? null : sp.edit();
        if (editor != null) {
            editor.putBoolean("is_open_debug_debug_mode", isChecked);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so later reads in this process see the new value immediately.
            editor.apply();
        }

    }
}
