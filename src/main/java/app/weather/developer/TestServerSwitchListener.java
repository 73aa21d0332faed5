package app.weather.developer;

import android.widget.CompoundButton;

import com.welvelix.common.weathercore.ui.activity.WeatherDeveloperActivity;

import app.core3.LogTag;
import app.weather3.WeatherConfig;

public final class TestServerSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final WeatherDeveloperActivity activity;

    public TestServerSwitchListener(WeatherDeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int mode = WeatherDeveloperActivity.MODE_NONE;
        WeatherDeveloperActivity current = this.activity;
        current.getClass();
        WeatherConfig.log.setBoolean(this.activity, "is_test_server_enabled", isChecked);
        LogTag config = WeatherConfig.log;
        WeatherDeveloperActivity context = this.activity;
        config.setString(context, "today_weather_info", null);
        config = WeatherConfig.log;
        context = this.activity;
        config.setString(context, "real_time_weather_info", null);
        config = WeatherConfig.log;
        context = this.activity;
        config.setString(context, "daily_weather_info", null);
        config = WeatherConfig.log;
        context = this.activity;
        config.setString(context, "weather_background_image_info", null);
    }
}
