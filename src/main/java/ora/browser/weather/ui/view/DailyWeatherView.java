/*
 * Builds a multi-day forecast panel: an upper row of day labels, icons and high temperatures, a
 * lower row of item views, and a line chart between them. The constructor inflates the layout and
 * creates the chart with its three paints. setData rebuilds both rows from scratch, starting with
 * a column for yesterday and then one column per forecast day. It then sets the section title to
 * the number of forecast days and hands the forecast to the chart. Each call adds one view to each
 * row per column, so the two rows always have the same number of columns.
 */
package ora.browser.weather.ui.view;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import browser.web.file.ora.R;

import com.welvelix.common.weathercore.data.model.DailyWeatherInfo;
import com.welvelix.common.weathercore.data.model.OneDayWeatherInfo;
import com.welvelix.common.weathercore.data.model.YesterdayWeatherInfo;

import app.device.DensityUtil;
import app.device.LocaleFormatter;
import app.core3.Logger2;
import app.util.CleanTimeStore;
import app.weather2.WeatherUtils;
import app.weather.ui.DailyWeatherLineChartView;
import app.weather.ui.DailyWeatherLowerItemView;
import app.weather.ui.DailyWeatherUpperItemView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DailyWeatherView extends FrameLayout {
	/**
	 * Created in code rather than inflated, and added to chartContainer at the end of the
	 * constructor.
	 */
	public final DailyWeatherLineChartView chart;
	public final FrameLayout chartContainer;
	public final LinearLayout lowerItemsContainer;
	public final TextView sectionTitle;
	public final LinearLayout upperItemsContainer;

	static {
		String tag = Logger2.tag;
	}

	public DailyWeatherView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet, 0);
		View view = LayoutInflater.from(context).inflate(R.layout.view_daily_weather, this);
		this.sectionTitle = (TextView) view.findViewById(R.id.tv_daily_weather_section_title);
		RelativeLayout container = (RelativeLayout) view.findViewById(R.id.rl_container);
		this.upperItemsContainer = (LinearLayout) view.findViewById(R.id.ll_daily_upper_items_container);
		this.lowerItemsContainer = (LinearLayout) view.findViewById(R.id.ll_daily_lower_items_container);
		this.chartContainer = (FrameLayout) view.findViewById(R.id.fl_chart_container);
		// The chart is built with a null attribute set, and its paints are assigned directly
		// afterwards.
		DailyWeatherLineChartView dailyWeatherLineChartView = new DailyWeatherLineChartView(context, null, 0);
		// Solid 1.5dp line with rounded ends.
		dailyWeatherLineChartView.linePaint = new Paint(1);
		dailyWeatherLineChartView.linePaint.setColor(ContextCompat.getColor(context, R.color.white_75_opacity));
		dailyWeatherLineChartView.linePaint.setStrokeWidth((float) DensityUtil.dpToPx(1.5f));
		dailyWeatherLineChartView.linePaint.setStrokeCap(Paint.Cap.ROUND);
		dailyWeatherLineChartView.firstSegmentPaint = new Paint(1);
		dailyWeatherLineChartView.firstSegmentPaint.setColor(ContextCompat.getColor(context, R.color.white_75_opacity));
		dailyWeatherLineChartView.firstSegmentPaint.setStyle(Paint.Style.STROKE);
		dailyWeatherLineChartView.firstSegmentPaint.setStrokeWidth((float) DensityUtil.dpToPx(1.5f));
		// Same colour and width as the line but dashed, 15px on and 10px off in pixels, not dp.
		dailyWeatherLineChartView.firstSegmentPaint.setPathEffect(new DashPathEffect(new float[]{15.0f, 10.0f}, 0.0f));
		dailyWeatherLineChartView.pointPaint = new Paint(1);
		dailyWeatherLineChartView.pointPaint.setColor(ContextCompat.getColor(context, R.color.white));
		// A 6dp stroke with round caps.
		dailyWeatherLineChartView.pointPaint.setStrokeWidth((float) DensityUtil.dpToPx(6.0f));
		dailyWeatherLineChartView.pointPaint.setStrokeCap(Paint.Cap.ROUND);
		this.chart = dailyWeatherLineChartView;
		this.chartContainer.addView(this.chart);
	}

	public void setData(DailyWeatherInfo dailyWeatherInfo) {
		// Clearing first means each call replaces every column instead of adding to the previous
		// ones.
		this.upperItemsContainer.removeAllViews();
		this.lowerItemsContainer.removeAllViews();
		YesterdayWeatherInfo yesterdayWeather = dailyWeatherInfo.getYesterdayWeather();
		DailyWeatherUpperItemView dailyWeatherUpperItemView = new DailyWeatherUpperItemView(getContext());
		dailyWeatherUpperItemView.setData(yesterdayWeather);
		// Only yesterday's column sets these temperature alphas.
		dailyWeatherUpperItemView.setMaxTemperatureAlpha(0.7f);
		this.upperItemsContainer.addView(dailyWeatherUpperItemView);
		DailyWeatherLowerItemView dailyWeatherLowerItemView = new DailyWeatherLowerItemView(getContext());
		dailyWeatherLowerItemView.setData(yesterdayWeather);
		dailyWeatherLowerItemView.setMinTemperatureAlpha(0.7f);
		this.lowerItemsContainer.addView(dailyWeatherLowerItemView);
		List<OneDayWeatherInfo> dayWeathers = dailyWeatherInfo.getDayWeathers();
		for (int i = 0; i < dayWeathers.size(); i++) {
			OneDayWeatherInfo oneDayWeatherInfo = dayWeathers.get(i);
			DailyWeatherUpperItemView dayUpperItemView = new DailyWeatherUpperItemView(getContext());
			// Index 0 is the first forecast day: it shows the hollow label and hides the plain
			// one, while later days do the reverse and get a weekday name.
			if (i == 0) {
				DailyWeatherUpperItemView.logger.debug("today");
				dayUpperItemView.dayOfWeekText.setVisibility(View.GONE);
				dayUpperItemView.dayOfWeekHollowText.setVisibility(View.VISIBLE);
			} else {
				dayUpperItemView.dayOfWeekText.setVisibility(View.VISIBLE);
				dayUpperItemView.dayOfWeekHollowText.setVisibility(View.GONE);
				// The Calendar uses LocaleFormatter's locale and the device's default time zone,
				// so the weekday follows local time.
				Calendar calendar = Calendar.getInstance(LocaleFormatter.getLocale());
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
				// getDate() gives the seconds as a long, so multiplying a value like
				// 1,700,000,000 by 1000 does not overflow.
				calendar.setTime(new Date(oneDayWeatherInfo.getDate() * 1000));
				// DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), and each value maps to one
				// string; epoch 0 seconds, for example, is a Thursday in UTC.
				int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
				if (dayOfWeek == Calendar.SUNDAY) {
					dayUpperItemView.dayOfWeekText.setText(R.string.weather_day_of_week_sunday);
				} else if (dayOfWeek == Calendar.MONDAY) {
					dayUpperItemView.dayOfWeekText.setText(R.string.weather_day_of_week_monday);
				} else if (dayOfWeek == Calendar.TUESDAY) {
					dayUpperItemView.dayOfWeekText.setText(R.string.weather_day_of_week_tuesday);
				} else if (dayOfWeek == Calendar.WEDNESDAY) {
					dayUpperItemView.dayOfWeekText.setText(R.string.weather_day_of_week_wednesday);
				} else if (dayOfWeek == Calendar.THURSDAY) {
					dayUpperItemView.dayOfWeekText.setText(R.string.weather_day_of_week_thursday);
				} else if (dayOfWeek == Calendar.FRIDAY) {
					dayUpperItemView.dayOfWeekText.setText(R.string.weather_day_of_week_friday);
				} else if (dayOfWeek == Calendar.SATURDAY) {
					dayUpperItemView.dayOfWeekText.setText(R.string.weather_day_of_week_saturday);
				}
			}
			// The raw weather id goes through sanitizeWeatherType before the icon is chosen.
			int weatherType = WeatherUtils.sanitizeWeatherType(oneDayWeatherInfo.getDayWeather().getWeatherId());
			dayUpperItemView.weatherIcon.setImageDrawable(WeatherUtils.getWeatherIcon(weatherType, dayUpperItemView.getContext()));
			float maxTemperature = oneDayWeatherInfo.getMaxTemperature();
			// Unit code 2 converts to Fahrenheit and any other value keeps the stored figure; %.0f
			// then rounds, so 21.6 is shown as 22°.
			if (CleanTimeStore.getTemperatureUnit(dayUpperItemView.getContext()) == 2) {
				maxTemperature = WeatherUtils.toFahrenheit(maxTemperature);
			}
			dayUpperItemView.maxTemperatureText.setText(String.format(LocaleFormatter.getLocale(), "%.0f°", new Object[]{Float.valueOf(maxTemperature)}));
			this.upperItemsContainer.addView(dayUpperItemView);
			// This reuses the yesterday variable, but it is a new view for this day, filled from
			// the day's own data.
			dailyWeatherLowerItemView = new DailyWeatherLowerItemView(getContext());
			dailyWeatherLowerItemView.setData(oneDayWeatherInfo);
			this.lowerItemsContainer.addView(dailyWeatherLowerItemView);
		}
		// The count is the number of forecast days and leaves out the yesterday column, so seven
		// days put 7 in the title.
		this.sectionTitle.setText(getContext().getString(R.string.daily_weather_section_title, new Object[]{Integer.valueOf(dayWeathers.size())}));
		// The chart is given the full DailyWeatherInfo object after both rows are rebuilt.
		this.chart.setData(dailyWeatherInfo);
	}
}
