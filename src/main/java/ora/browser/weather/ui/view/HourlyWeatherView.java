/*
 * Fills a row with one item view per hourly forecast and rebuilds it from the list on every
 * setData call. Each item is inflated into a WeatherItemView and shows a time label, a weather
 * icon, the temperature in the chosen unit, and a rain-probability icon with its percentage.
 */
package ora.browser.weather.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import browser.web.file.ora.R;

import com.welvelix.common.weathercore.data.model.HourlyWeatherInfo;

import app.device.LocaleFormatter;
import app.util.CleanTimeStore;
import app.weather2.WeatherUtils;
import app.weather.ui.WeatherItemView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HourlyWeatherView extends FrameLayout {
	public final LinearLayout itemsContainer;

	public HourlyWeatherView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet, 0);
		// Inflates the layout into this view and keeps only the container that setData fills.
		this.itemsContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_hourly_weather, this).findViewById(R.id.ll_hourly_items_container);
	}

	public void setData(List<HourlyWeatherInfo> list) {
		// Earlier items are removed first, so an empty list leaves the row empty.
		this.itemsContainer.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			HourlyWeatherInfo hourlyWeatherInfo = list.get(i);
			Context context = getContext();
			WeatherItemView weatherItemView = new WeatherItemView(context, null, 0);
			// The item layout is inflated into the WeatherItemView itself, and its fields are
			// wired by hand from the inflated ids.
			View inflate = LayoutInflater.from(context).inflate(R.layout.view_hourly_weather_item, weatherItemView);
			weatherItemView.titleText = (TextView) inflate.findViewById(R.id.tv_hour);
			weatherItemView.iconView = (ImageView) inflate.findViewById(R.id.iv_weather_icon);
			weatherItemView.subtitleText = (TextView) inflate.findViewById(R.id.tv_temperature);
			weatherItemView.arrowView = (ImageView) inflate.findViewById(R.id.iv_rain_probability);
			weatherItemView.valueText = (TextView) inflate.findViewById(R.id.tv_rain_probability);
			// The first entry is always labelled with the "now" string in bold, whatever its
			// timestamp.
			if (i == 0) {
				weatherItemView.titleText.setText(weatherItemView.getContext().getString(R.string.weather_hour_now));
				weatherItemView.titleText.setTypeface(null, Typeface.BOLD);
			} else {
				Object[] objArr = new Object[1];
				Calendar instance = Calendar.getInstance(LocaleFormatter.getLocale());
				// Epoch seconds times 1000L give milliseconds, and the Calendar uses the default
				// time zone, so the hour is local.
				instance.setTime(new Date(hourlyWeatherInfo.getEpochDateTime() * 1000L));
				// HOUR_OF_DAY runs 0–23, so 7 is shown as "07:00". Minutes are dropped.
				objArr[0] = Integer.valueOf(instance.get(Calendar.HOUR_OF_DAY));
				weatherItemView.titleText.setText(String.format(LocaleFormatter.getLocale(), "%02d:00", objArr));
			}
			int weatherType = WeatherUtils.sanitizeWeatherType(hourlyWeatherInfo.getWeatherId());
			weatherItemView.iconView.setImageDrawable(WeatherUtils.getWeatherIcon(weatherType, weatherItemView.getContext()));
			float temperature = hourlyWeatherInfo.getTemperature();
			// Unit code 2 converts to Fahrenheit before %.0f rounds, so 18.4 shows as 18°.
			if (CleanTimeStore.getTemperatureUnit(weatherItemView.getContext()) == 2) {
				temperature = WeatherUtils.toFahrenheit(temperature);
			}
			weatherItemView.subtitleText.setText(String.format(LocaleFormatter.getLocale(), "%.0f°", new Object[]{Float.valueOf(temperature)}));
			int rainProbability = hourlyWeatherInfo.getRainProbability();
			// The thresholds are inclusive: 0–30 is low, 31–70 is medium and anything above 70 is
			// high, so 30 is low and 71 is high.
			if (rainProbability <= 30) {
				weatherItemView.arrowView.setImageResource(R.drawable.ic_vector_rain_probability_low);
			} else if (rainProbability <= 70) {
				weatherItemView.arrowView.setImageResource(R.drawable.ic_vector_rain_probability_medium);
			} else {
				weatherItemView.arrowView.setImageResource(R.drawable.ic_vector_rain_probability_high);
			}
			// %% prints a literal percent sign, so 45 shows as 45%.
			weatherItemView.valueText.setText(String.format(LocaleFormatter.getLocale(), "%d%%", new Object[]{Integer.valueOf(rainProbability)}));
			this.itemsContainer.addView(weatherItemView);
		}
	}
}
