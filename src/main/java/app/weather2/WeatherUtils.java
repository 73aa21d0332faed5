/*
 * Static helpers for a weather feature: Celsius to rounded Fahrenheit conversion, lookups from a
 * numeric weather type code to a localized description, a drawable or a drawable resource id, and
 * saving, loading and comparing a latitude/longitude pair. The pair is kept as two strings under
 * the keys location_latitude and location_longitude in the private preferences file named weather.
 * saveLocation writes those keys, loadSavedLocation reads them back into a GeoRequestParams, and
 * isLocationDifferent compares two such objects to the nearest tenth of a degree.
 * sanitizeWeatherType accepts the same codes that the description and icon lookups recognize, so
 * sanitizing first always yields a non-empty description. No state is shared apart from that
 * preferences file and the logger.
 */
package app.weather2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import app.core3.Logger2;
import weather2.GeoRequestParams;

import browser.web.file.ora.R;

/**
 * Holds only static members, so callers use it without creating an instance, and no method keeps
 * data between calls.
 */
public final class WeatherUtils {

  /**
   * Within this class only isLocationDifferent logs through it, when a coordinate string fails to
   * parse; it is public, so other code may log under the same tag.
   */
  public static final Logger2 LOG = new Logger2(WeatherUtils.class.getSimpleName());

  /**
   * 摄氏度转华氏度：华氏度 = 摄氏度 × 1.8 + 32，结果取整
   */
  public static float toFahrenheit(final float celsius) {
    // The literal 1.8 is a double, so the product is computed in double, and Math.round returns a
    // long that widens to float; the result is a whole number stored as float. Example: 25 gives
    // 25 × 1.8 = 45.0, plus 32 is 77.0, rounded to 77. For 36.6 the value is about 97.88, which
    // rounds to 98. Because of the rounding, a Celsius value cannot be recovered exactly by
    // reversing the formula.
    return Math.round((celsius * 1.8) + 32.0);
  }

  /**
   * 获取指定日/夜间模式UI下的Drawable
   */
  public static Drawable getDrawableInUiMode(@NonNull final Context context, final boolean isNightMode, @DrawableRes final int drawableRes) {
    // 拷贝 Configuration
    final Configuration overrideConfiguration = new Configuration(context.getResources().getConfiguration());
    // 取消UiMode设置
    overrideConfiguration.uiMode &= ~(Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_NIGHT_NO);
    // 设置成想要的效果
    overrideConfiguration.uiMode |= (isNightMode ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);

    // 创建新的Context
    final Context configurationContext = context.createConfigurationContext(overrideConfiguration);
    // The configuration copied above is a new object, so the bit changes never touch the caller's
    // own configuration. Clearing both UI_MODE_NIGHT_YES and UI_MODE_NIGHT_NO empties the whole
    // night field while leaving the UI mode type bits alone. OR-ing in exactly one of the two
    // flags then selects the mode; skipping the clear could leave both flags set.
    // createConfigurationContext builds a separate Context whose resources resolve night-qualified
    // resources by this override instead of the device setting, and each call builds a new one.
    final Resources resources = configurationContext.getResources();
    // The theme comes from the same configuration context, so theme attributes referenced by the
    // drawable resolve under the forced mode too, not under the caller's mode.
    final Resources.Theme theme = configurationContext.getTheme();

    // ResourcesCompat covers API level differences when loading with a theme. A resource id that
    // does not exist raises Resources.NotFoundException rather than returning null.
    return ResourcesCompat.getDrawable(resources, drawableRes, theme);
  }

  /**
   * Rebuilds the location written by saveLocation from the weather preferences file. Returns null
   * when either string is missing or empty, which includes the state left by saveLocation(null),
   * so a caller never gets an object with only one coordinate. The constructor gets longitude
   * first and latitude second. The strings are not checked as numbers here; a non-numeric value
   * still produces an object, and isLocationDifferent reports that as different.
   */
  public static GeoRequestParams loadSavedLocation(@NonNull final Context context) {
    // The empty-string default makes a key that was never written look the same as one cleared by
    // saveLocation, and the check below treats both as no location.
    final SharedPreferences settingsPref = context.getSharedPreferences("weather", Context.MODE_PRIVATE);
    final String latitude = (null != settingsPref ? settingsPref.getString("location_latitude", "") : "");

    // Asking for the same preferences name again returns the same store, so both coordinates come
    // from one file.
    final SharedPreferences settingsPref1 = context.getSharedPreferences("weather", Context.MODE_PRIVATE);
    final String longitude = (null != settingsPref1 ? settingsPref1.getString("location_longitude", "") : "");

    // TextUtils.isEmpty is true for null or zero length only, so a string of spaces counts as
    // present here.
    if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
      final GeoRequestParams request = new GeoRequestParams(longitude, latitude);
      return request;
    } else {
      return null;
    }
  }

  /**
   * 清理天气类型，未知类型按 1 处理
   */
  public static int sanitizeWeatherType(final int weatherType) {
    // Passes through the 40 known codes (1 to 8, 11 to 26 and 29 to 44) unchanged and maps
    // everything else to 1. That includes 0, negatives, and the gaps 9, 10, 27 and 28. Example: 17
    // returns 17, 9 returns 1, 45 returns 1. The accepted set must match the tables in
    // getWeatherDescription, getWeatherIcon and getWeatherIconRes; a code added to one place but
    // not the others would give an empty description or a sunny icon.
    if (weatherType == 1) {
      return 1;
    } else if (weatherType == 2) {
      return 2;
    } else if (weatherType == 3) {
      return 3;
    } else if (weatherType == 4) {
      return 4;
    } else if (weatherType == 5) {
      return 5;
    } else if (weatherType == 6) {
      return 6;
    } else if (weatherType == 7) {
      return 7;
    } else if (weatherType == 8) {
      return 8;
    } else if (weatherType == 11) {
      return 11;
    } else if (weatherType == 12) {
      return 12;
    } else if (weatherType == 13) {
      return 13;
    } else if (weatherType == 14) {
      return 14;
    } else if (weatherType == 15) {
      return 15;
    } else if (weatherType == 16) {
      return 16;
    } else if (weatherType == 17) {
      return 17;
    } else if (weatherType == 18) {
      return 18;
    } else if (weatherType == 19) {
      return 19;
    } else if (weatherType == 20) {
      return 20;
    } else if (weatherType == 21) {
      return 21;
    } else if (weatherType == 22) {
      return 22;
    } else if (weatherType == 23) {
      return 23;
    } else if (weatherType == 24) {
      return 24;
    } else if (weatherType == 25) {
      return 25;
    } else if (weatherType == 26) {
      return 26;
    } else if (weatherType == 29) {
      return 29;
    } else if (weatherType == 30) {
      return 30;
    } else if (weatherType == 31) {
      return 31;
    } else if (weatherType == 32) {
      return 32;
    } else if (weatherType == 33) {
      return 33;
    } else if (weatherType == 34) {
      return 34;
    } else if (weatherType == 35) {
      return 35;
    } else if (weatherType == 36) {
      return 36;
    } else if (weatherType == 37) {
      return 37;
    } else if (weatherType == 38) {
      return 38;
    } else if (weatherType == 39) {
      return 39;
    } else if (weatherType == 40) {
      return 40;
    } else if (weatherType == 41) {
      return 41;
    } else if (weatherType == 42) {
      return 42;
    } else if (weatherType == 43) {
      return 43;
    } else if (weatherType == 44) {
      return 44;
    }
    // Every value not matched above ends here, so the result is always one of the 40 codes that
    // the lookup tables recognize.
    return 1;
  }

  /**
   * 获取天气描述
   */
  @NonNull
  public static String getWeatherDescription(final int weatherType, @NonNull final Context context) {
    // Resolves the string through the context's resources, so the text follows the context's
    // locale. Unlike the icon lookups, a code outside the known set returns an empty string, not
    // the sunny text, so callers that may hold an unknown code should pass it through
    // sanitizeWeatherType first. Example: 27 returns "", but sanitizeWeatherType(27) is 1, which
    // returns the sunny text.
    return weatherType == 1 ? context.getString(R.string.weather_sunny) :
        weatherType == 2 ? context.getString(R.string.weather_mostly_sunny) :
            weatherType == 3 ? context.getString(R.string.weather_partly_sunny) :
                weatherType == 4 ? context.getString(R.string.weather_intermittent_clouds) :

                    weatherType == 5 ? context.getString(R.string.weather_hazy_sunshine) :

                        weatherType == 6 ? context.getString(R.string.weather_mostly_cloudy) :
                            weatherType == 7 ? context.getString(R.string.weather_cloudy) :
                                weatherType == 8 ? context.getString(R.string.weather_overcast) :

                                    weatherType == 11 ? context.getString(R.string.weather_fog) :

                                        weatherType == 12 ? context.getString(R.string.weather_showers) :
                                            weatherType == 13 ? context.getString(R.string.weather_mostly_cloudy_with_showers) :
                                                weatherType == 14 ? context.getString(R.string.weather_partly_sunny_with_showers) :

                                                    weatherType == 15 ? context.getString(R.string.weather_t_storms) :
                                                        weatherType == 16 ? context.getString(R.string.weather_mostly_cloudy_with_t_storms) :
                                                            weatherType == 17 ? context.getString(R.string.weather_partly_sunny_with_t_storms) :

                                                                weatherType == 18 ? context.getString(R.string.weather_rain) :

                                                                    weatherType == 19 ? context.getString(R.string.weather_flurries) :
                                                                        weatherType == 20 ? context.getString(R.string.weather_mostly_cloudy_with_flurries) :
                                                                            weatherType == 21 ? context.getString(R.string.weather_partly_sunny_with_flurries) :

                                                                                weatherType == 22 ? context.getString(R.string.weather_snow) :
                                                                                    weatherType == 23 ? context.getString(R.string.weather_mostly_cloudy_with_snow) :

                                                                                        weatherType == 24 ? context.getString(R.string.weather_ice) :

                                                                                            weatherType == 25 ? context.getString(R.string.weather_sleet) :
                                                                                                weatherType == 26 ? context.getString(R.string.weather_freezing_rain) :

                                                                                                    weatherType == 29 ? context.getString(R.string.weather_rain_and_snow) :
                                                                                                        weatherType == 30 ? context.getString(R.string.weather_hot) :
                                                                                                            weatherType == 31 ? context.getString(R.string.weather_cold) :
                                                                                                                weatherType == 32 ? context.getString(R.string.weather_windy) :

                                                                                                                    weatherType == 33 ? context.getString(R.string.weather_night_clear) :
                                                                                                                        weatherType == 34 ? context.getString(R.string.weather_night_mostly_clear) :
                                                                                                                            weatherType == 35 ? context.getString(R.string.weather_night_partly_cloudy) :
                                                                                                                                weatherType == 36 ? context.getString(R.string.weather_night_intermittent_clouds) :
                                                                                                                                    weatherType == 37 ? context.getString(R.string.weather_night_hazy_moonlight) :
                                                                                                                                        weatherType == 38 ? context.getString(R.string.weather_night_mostly_cloudy) :
                                                                                                                                            weatherType == 39 ? context.getString(R.string.weather_night_partly_cloudy_with_showers) :
                                                                                                                                                weatherType == 40 ? context.getString(R.string.weather_night_mostly_cloudy_with_showers) :

                                                                                                                                                    weatherType == 41 ? context.getString(R.string.weather_night_partly_cloudy_with_t_storms) :
                                                                                                                                                        weatherType == 42 ? context.getString(R.string.weather_night_mostly_cloudy_with_t_storm) :

                                                                                                                                                            weatherType == 43 ? context.getString(R.string.weather_night_mostly_cloudy_with_flurries) :

                                                                                                                                                                weatherType == 44 ? context.getString(R.string.weather_night_mostly_cloudy_with_snow) :

                                                                                                                                                                    "";
  }

  /**
   * Loads the drawable for a weather code through getDrawableInUiMode, always with isNightMode set
   * to true. Every icon is therefore resolved from night-mode resources whatever the device's
   * current mode is. Unknown codes, such as 9 or 0, fall back to the sunny icon instead of
   * failing. This must list the same codes and drawables as getWeatherIconRes, or the two methods
   * will disagree for a code.
   */
  public static Drawable getWeatherIcon(final int weatherType, @NonNull final Context context) {
    // A conditional expression evaluates only its chosen branch, so each call creates exactly one
    // configuration context and loads one drawable, even though the chain names over forty of
    // them.
    return weatherType == 1 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_sunny) :
        weatherType == 2 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_mostly_sunny) :
            weatherType == 3 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_partly_sunny) :
                weatherType == 4 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_intermittent_clouds) :
                    weatherType == 5 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_hazy_sunshine) :
                        weatherType == 6 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_mostly_cloudy) :

                            weatherType == 7 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_cloudy) :

                                weatherType == 8 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_overcast) :

                                    weatherType == 11 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_fog) :
                                        weatherType == 12 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_showers) :

                                            weatherType == 13 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_mostly_cloudy_with_showers) :
                                                weatherType == 14 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_partly_sunny_with_showers) :

                                                    weatherType == 15 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_t_storms) :
                                                        weatherType == 16 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_mostly_cloudy_with_t_storms) :

                                                            weatherType == 17 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_partly_sunny_with_t_storms) :

                                                                weatherType == 18 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_rain) :

                                                                    weatherType == 19 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_flurries) :
                                                                        weatherType == 20 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_mostly_cloudy_with_flurries) :
                                                                            weatherType == 21 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_partly_sunny_with_flurries) :

                                                                                weatherType == 22 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_snow) :
                                                                                    weatherType == 23 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_mostly_cloudy_with_snow) :
                                                                                        weatherType == 24 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_ice) :

                                                                                            weatherType == 25 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_sleet) :

                                                                                                weatherType == 26 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_freezing_rain) :

                                                                                                    weatherType == 29 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_rain_and_snow) :
                                                                                                        weatherType == 30 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_hot) :

                                                                                                            weatherType == 31 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_cold) :

                                                                                                                weatherType == 32 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_windy) :

                                                                                                                    weatherType == 33 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_night_clear) :
                                                                                                                        weatherType == 34 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_night_mostly_clear) :
                                                                                                                            weatherType == 35 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_night_partly_cloudy) :

                                                                                                                                weatherType == 36 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_night_intermittent_clouds) :
                                                                                                                                    weatherType == 37 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_night_hazy_moonlight) :
                                                                                                                                        weatherType == 38 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_night_mostly_cloudy) :

                                                                                                                                            weatherType == 39 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_night_partly_cloudy_with_showers) :
                                                                                                                                                weatherType == 40 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_night_mostly_cloudy_with_showers) :

                                                                                                                                                    weatherType == 41 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_night_partly_cloudy_with_t_storms) :

                                                                                                                                                        weatherType == 42 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_night_mostly_cloudy_with_t_storms) :

                                                                                                                                                            weatherType == 43 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_night_mostly_cloudy_with_flurries) :

                                                                                                                                                                weatherType == 44 ? WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_night_mostly_cloudy_with_snow) :
                                                                                                                                                                    WeatherUtils.getDrawableInUiMode(context, true, R.drawable.ic_vector_weather_type_sunny);
  }

  /**
   * Same code-to-drawable table as getWeatherIcon, but it returns only the resource id, so the
   * caller decides when and under which configuration to load it. Codes outside the known set give
   * the sunny id, never 0.
   */
  public static int getWeatherIconRes(final int weatherType) {
    return weatherType == 1 ? R.drawable.ic_vector_weather_type_sunny :
        weatherType == 2 ? R.drawable.ic_vector_weather_type_mostly_sunny :
            weatherType == 3 ? R.drawable.ic_vector_weather_type_partly_sunny :
                weatherType == 4 ? R.drawable.ic_vector_weather_type_intermittent_clouds :
                    weatherType == 5 ? R.drawable.ic_vector_weather_type_hazy_sunshine :
                        weatherType == 6 ? R.drawable.ic_vector_weather_type_mostly_cloudy :

                            weatherType == 7 ? R.drawable.ic_vector_weather_type_cloudy :

                                weatherType == 8 ? R.drawable.ic_vector_weather_type_overcast :

                                    weatherType == 11 ? R.drawable.ic_vector_weather_type_fog :
                                        weatherType == 12 ? R.drawable.ic_vector_weather_type_showers :

                                            weatherType == 13 ? R.drawable.ic_vector_weather_type_mostly_cloudy_with_showers :
                                                weatherType == 14 ? R.drawable.ic_vector_weather_type_partly_sunny_with_showers :

                                                    weatherType == 15 ? R.drawable.ic_vector_weather_type_t_storms :
                                                        weatherType == 16 ? R.drawable.ic_vector_weather_type_mostly_cloudy_with_t_storms :

                                                            weatherType == 17 ? R.drawable.ic_vector_weather_type_partly_sunny_with_t_storms :

                                                                weatherType == 18 ? R.drawable.ic_vector_weather_type_rain :

                                                                    weatherType == 19 ? R.drawable.ic_vector_weather_type_flurries :
                                                                        weatherType == 20 ? R.drawable.ic_vector_weather_type_mostly_cloudy_with_flurries :
                                                                            weatherType == 21 ? R.drawable.ic_vector_weather_type_partly_sunny_with_flurries :

                                                                                weatherType == 22 ? R.drawable.ic_vector_weather_type_snow :
                                                                                    weatherType == 23 ? R.drawable.ic_vector_weather_type_mostly_cloudy_with_snow :

                                                                                        weatherType == 24 ? R.drawable.ic_vector_weather_type_ice :

                                                                                            weatherType == 25 ? R.drawable.ic_vector_weather_type_sleet :

                                                                                                weatherType == 26 ? R.drawable.ic_vector_weather_type_freezing_rain :

                                                                                                    weatherType == 29 ? R.drawable.ic_vector_weather_type_rain_and_snow :
                                                                                                        weatherType == 30 ? R.drawable.ic_vector_weather_type_hot :

                                                                                                            weatherType == 31 ? R.drawable.ic_vector_weather_type_cold :

                                                                                                                weatherType == 32 ? R.drawable.ic_vector_weather_type_windy :

                                                                                                                    weatherType == 33 ? R.drawable.ic_vector_weather_type_night_clear :
                                                                                                                        weatherType == 34 ? R.drawable.ic_vector_weather_type_night_mostly_clear :
                                                                                                                            weatherType == 35 ? R.drawable.ic_vector_weather_type_night_partly_cloudy :

                                                                                                                                weatherType == 36 ? R.drawable.ic_vector_weather_type_night_intermittent_clouds :
                                                                                                                                    weatherType == 37 ? R.drawable.ic_vector_weather_type_night_hazy_moonlight :
                                                                                                                                        weatherType == 38 ? R.drawable.ic_vector_weather_type_night_mostly_cloudy :

                                                                                                                                            weatherType == 39 ? R.drawable.ic_vector_weather_type_night_partly_cloudy_with_showers :
                                                                                                                                                weatherType == 40 ? R.drawable.ic_vector_weather_type_night_mostly_cloudy_with_showers :

                                                                                                                                                    weatherType == 41 ? R.drawable.ic_vector_weather_type_night_partly_cloudy_with_t_storms :

                                                                                                                                                        weatherType == 42 ? R.drawable.ic_vector_weather_type_night_mostly_cloudy_with_t_storms :

                                                                                                                                                            weatherType == 43 ? R.drawable.ic_vector_weather_type_night_mostly_cloudy_with_flurries :

                                                                                                                                                                weatherType == 44 ? R.drawable.ic_vector_weather_type_night_mostly_cloudy_with_snow :
                                                                                                                                                                    R.drawable.ic_vector_weather_type_sunny;
  }

  /**
   * Writes the two coordinate strings to the weather preferences file, or blanks them when
   * location is null. Each key goes through its own editor and apply(). apply() updates the
   * in-memory preferences at once and writes to disk in the background, so a loadSavedLocation
   * call after this returns sees both new values.
   */
  public static void saveLocation(@NonNull final Context context, @Nullable final GeoRequestParams location) {
    // Clearing stores empty strings instead of removing the keys. loadSavedLocation reads a
    // missing key as "" too, so either way it returns null afterwards.
    if (null == location) {
      // 清除掉
      final SharedPreferences settingsPref = context.getSharedPreferences("weather", Context.MODE_PRIVATE);
      final SharedPreferences.Editor edit = (null != settingsPref ? settingsPref.edit() : null);
      if (null != edit) {
        edit.putString("location_latitude", "");
        edit.apply();
      }

      // The longitude key is blanked as well, so a cleared location never leaves a stale longitude
      // with an empty latitude; loadSavedLocation would return null in that case anyway.
      final SharedPreferences settingsPref1 = context.getSharedPreferences("weather", Context.MODE_PRIVATE);
      final SharedPreferences.Editor edit1 = (null != settingsPref1 ? settingsPref1.edit() : null);
      if (null != edit1) {
        edit1.putString("location_longitude", "");
        edit1.apply();
      }
    } else {
      final SharedPreferences settingsPref = context.getSharedPreferences("weather", Context.MODE_PRIVATE);
      final SharedPreferences.Editor edit = (null != settingsPref ? settingsPref.edit() : null);
      if (null != edit) {
        // The fields are stored exactly as given, with no numeric check. A null field is treated
        // by SharedPreferences.Editor as removing the key, which loadSavedLocation then reads as
        // empty.
        edit.putString("location_latitude", location.latitude);
        edit.apply();
      }

      final SharedPreferences settingsPref1 = context.getSharedPreferences("weather", Context.MODE_PRIVATE);
      final SharedPreferences.Editor edit1 = (null != settingsPref1 ? settingsPref1.edit() : null);
      if (null != edit1) {
        edit1.putString("location_longitude", location.longitude);
        edit1.apply();
      }
    }
  }

  /**
   * 经纬度与当前经纬度不同（精确到0.1度比较）
   *
   * @param local            当前经纬度
   * @param locationParamInfo 经纬度信息
   * @return 不同或无法解析时为 true
   */
  public static boolean isLocationDifferent(@Nullable final GeoRequestParams local, @Nullable final GeoRequestParams locationParamInfo) {
    // Two null locations count as the same, so the result is false.
    if (null == local && null == locationParamInfo) {
      return false;
    } else if (null != local && null != locationParamInfo) {
      try {
        final float latitude = Float.parseFloat(local.latitude);
        final float longitude = Float.parseFloat(local.longitude);
        final float otherLatitude = Float.parseFloat(locationParamInfo.latitude);
        final float otherLongitude = Float.parseFloat(locationParamInfo.longitude);

        // Each coordinate is scaled by 10 and rounded to an int, so the test is whether both
        // values fall into the same tenth-of-a-degree bucket. It is not a fixed tolerance.
        // Example: 31.21 and 31.24 both give 312 and count as equal, while 31.24 and 31.26 give
        // 312 and 313 and count as different, even though they are only 0.02 apart. Both latitude
        // and longitude must match for the result to be false.
        if ((Math.round(latitude * 10) == Math.round(otherLatitude * 10)) && (Math.round(longitude * 10) == Math.round(otherLongitude * 10))) {
          return false;
        } else {
          return true;
        }
      } catch (final Exception e) {
        // Any parse failure is logged and reported as different, so a caller that refreshes on a
        // change treats bad stored data as a new location rather than keeping it.
        LOG.error("Fail to parse LocationParamInfo: " + e, null);
        return true;
      }
    } else {
      // Exactly one side is null here, so a location appearing or disappearing always counts as a
      // change.
      return true;
    }
  }
}
