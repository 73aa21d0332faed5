/*
 * Stores the test-server switch state through WeatherConfig.log and then writes null to four
 * cached weather entries.
 */
package app.weather.developer;

import android.widget.CompoundButton;

import com.welvelix.common.weathercore.ui.activity.WeatherDeveloperActivity;

import app.weather3.WeatherConfig;

public final class TestServerSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final WeatherDeveloperActivity activity;

    public TestServerSwitchListener(WeatherDeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.getClass();
        WeatherConfig.log.setBoolean(this.activity, "is_test_server_enabled", isChecked);
        // All four entries are reset on every toggle, whether the switch is turned on or off, and
        // only after the new flag is stored.
        WeatherConfig.log.setString(this.activity, "today_weather_info", null);
        WeatherConfig.log.setString(this.activity, "real_time_weather_info", null);
        WeatherConfig.log.setString(this.activity, "daily_weather_info", null);
        WeatherConfig.log.setString(this.activity, "weather_background_image_info", null);
    }
}
