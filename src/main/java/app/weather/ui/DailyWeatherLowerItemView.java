/*
 * Item view showing one day's minimum temperature, rain chance with an icon chosen by band, and an
 * air quality index, inflated from a layout into this FrameLayout. The forecast setData fills all
 * three. The yesterday setData sets only the minimum temperature and clears the AQI label's
 * background. Temperatures switch to Fahrenheit when the stored unit setting is 2 and are
 * otherwise shown as given.
 */
package app.weather.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import browser.web.file.ora.R;

import app.core3.Logger2;
import app.device.LocaleFormatter;
import app.util.CleanTimeStore;
import app.weather2.WeatherUtils;

import com.welvelix.common.weathercore.data.model.AirQualityInfo;
import com.welvelix.common.weathercore.data.model.OneDayWeatherInfo;
import com.welvelix.common.weathercore.data.model.YesterdayWeatherInfo;

public final class DailyWeatherLowerItemView extends FrameLayout {

    public final TextView minTemperatureText;
    public final ImageView rainIcon;
    public final TextView rainText;
    public final TextView aqiText;

    static {
        // reads the logger's static tag, which initialises the logger class
        String tag = Logger2.DEFAULT_TAG;
    }

    public DailyWeatherLowerItemView(Context context) {
        super(context, null, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.view_daily_weather_lower_item, this);
        minTemperatureText = (TextView) view.findViewById(R.id.tv_temperature_min);
        rainIcon = (ImageView) view.findViewById(R.id.iv_rain_probability);
        rainText = (TextView) view.findViewById(R.id.tv_rain_probability);
        aqiText = (TextView) view.findViewById(R.id.tv_aqi);
        // Starts fully opaque; setMinTemperatureAlpha changes it later.
        minTemperatureText.setAlpha(1.0f);
    }

    public void setMinTemperatureAlpha(float alpha) {
        minTemperatureText.setAlpha(alpha);
    }

    public void setData(OneDayWeatherInfo oneDayWeatherInfo) {
        float minTemperature = oneDayWeatherInfo.getMinTemperature();
        if (CleanTimeStore.getTemperatureUnit(getContext()) == 2) {
            minTemperature = WeatherUtils.toFahrenheit(minTemperature);
        }
        // %.0f rounds to whole degrees in the locale from LocaleFormatter, so 21.6 shows as 22°.
        minTemperatureText.setText(String.format(LocaleFormatter.getLocale(), "%.0f°", Float.valueOf(minTemperature)));

        // rain probability
        int rainProbability = oneDayWeatherInfo.getLiquid().getRainProbability();
        // Bands are 0 to 30 low, 31 to 70 medium and above 70 high, so 30 counts as low and 71 as
        // high.
        if (rainProbability <= 30) {
            rainIcon.setImageResource(R.drawable.ic_vector_rain_probability_low);
        } else if (rainProbability <= 70) {
            rainIcon.setImageResource(R.drawable.ic_vector_rain_probability_medium);
        } else {
            rainIcon.setImageResource(R.drawable.ic_vector_rain_probability_high);
        }

        // %% prints a literal percent sign, so 45 becomes 45%.
        rainText.setText(String.format(LocaleFormatter.getLocale(), "%d%%", Integer.valueOf(rainProbability)));

        // aqi
        for (AirQualityInfo airQualityInfo : oneDayWeatherInfo.getAirQualities()) {
            if (airQualityInfo.getName().equals("AirQuality")) {
                int value = airQualityInfo.getValue();
                // A value of 0 is shown as AQI -- rather than AQI 0.
                if (value == 0) {
                    aqiText.setText("AQI --");
                } else {
                    aqiText.setText(String.format(LocaleFormatter.getLocale(), "AQI %d", Integer.valueOf(value)));
                }
            }
        }
    }

    public void setData(YesterdayWeatherInfo yesterdayWeatherInfo) {
        float minTemperature = yesterdayWeatherInfo.getMinTemperature();
        if (CleanTimeStore.getTemperatureUnit(getContext()) == 2) {
            minTemperature = WeatherUtils.toFahrenheit(minTemperature);
        }
        minTemperatureText.setText(String.format(LocaleFormatter.getLocale(), "%.0f°", Float.valueOf(minTemperature)));

        // Only the AQI label's background is cleared; its text and the rain views keep whatever
        // they held.
        aqiText.setBackground(null);

    }
}
