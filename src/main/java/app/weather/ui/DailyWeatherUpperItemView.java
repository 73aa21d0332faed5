/*
 * Item view for the upper part of a daily column: day-of-week text, a hollow day-of-week text, a
 * weather icon and the maximum temperature, inflated from a layout. Only the yesterday case is
 * filled here. It sets the label to the yesterday string in the white_70_opacity colour and shows
 * the maximum temperature, converted to Fahrenheit when the unit setting is 2.
 */
package app.weather.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import browser.web.file.ora.R;

import com.welvelix.common.weathercore.data.model.YesterdayWeatherInfo;

import app.core3.Logger2;
import app.device.LocaleFormatter;
import app.util.CleanTimeStore;
import app.weather2.WeatherUtils;
import compat.ColorResolver;

import ora.browser.weather.ui.view.HollowTextView;

public final class DailyWeatherUpperItemView extends FrameLayout {
    public static final Logger2 logger = new Logger2("DailyWeatherUpperItemView");

    public final TextView dayOfWeekText;
    public final HollowTextView dayOfWeekHollowText;
    public final ImageView weatherIcon;
    public final TextView maxTemperatureText;

    public DailyWeatherUpperItemView(Context context) {
        super(context, null, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.view_daily_weather_upper_item, this);
        dayOfWeekText = (TextView) view.findViewById(R.id.tv_day_of_week);
        dayOfWeekHollowText = (HollowTextView) view.findViewById(R.id.tv_day_of_week_hollow);
        weatherIcon = (ImageView) view.findViewById(R.id.iv_weather_icon);
        maxTemperatureText = (TextView) view.findViewById(R.id.tv_temperature_max);
        // Starts fully opaque; setMaxTemperatureAlpha changes it later.
        maxTemperatureText.setAlpha(1.0f);
    }

    public void setMaxTemperatureAlpha(float alpha) {
        maxTemperatureText.setAlpha(alpha);
    }

    public void setData(YesterdayWeatherInfo yesterdayWeatherInfo) {
        dayOfWeekText.setTextColor(ColorResolver.getColor(getContext(), R.color.white_70_opacity));
        dayOfWeekText.setText(R.string.weather_day_of_week_yesterday);

        float maxTemperature = yesterdayWeatherInfo.getMaxTemperature();
        if (CleanTimeStore.getTemperatureUnit(getContext()) == 2) {
            maxTemperature = WeatherUtils.toFahrenheit(maxTemperature);
        }
        // Rounded to whole degrees, so 30.4 shows as 30°; the icon and hollow text are not touched
        // here.
        maxTemperatureText.setText(String.format(LocaleFormatter.getLocale(), "%.0f°", Float.valueOf(maxTemperature)));
    }
}
