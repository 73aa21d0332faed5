// Stand-in for the weather server: answers on loopback with sun and moon times worked out for the place and day asked, and temperatures, humidity, wind, UV and pressure from a latitude-season-and-hour climate model of a dry day (no live observations).
package standin;

import android.content.Context;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "today_weather" and "integrate" (the combined forecast) for the lat/lon in the query, in the
 * weather API's {code, msg, data} form (code 200000 is success). Without coordinates it answers a
 * failure code, as it has no place to work for.
 */
public final class WeatherServer extends LoopbackHttpServer {
    private static final long DAY = 86400000L;
    private static final String[] COMPASS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW",
            "W", "WNW", "NW", "NNW"};
    private static final String[] MOON_PHASES = {"New Moon", "Waxing Crescent", "First Quarter", "Waxing Gibbous",
            "Full Moon", "Waning Gibbous", "Last Quarter", "Waning Crescent"};

    /** The time the answers are for; the clock unless a test sets it. */
    public volatile long now = -1L;

    /** Starts serving and points the app's weather_server_url setting at this server. */
    public String start(Context context) throws IOException {
        return start(context, "weather_config", "weather_server_url");
    }

    @Override
    protected String respond(String path, Map<String, String> query) {
        boolean today = path.endsWith("today_weather");
        if (!today && !path.endsWith("integrate")) return null;
        try {
            JSONObject envelope = new JSONObject();
            double lat, lon;
            try {
                lat = Double.parseDouble(query.get("lat"));
                lon = Double.parseDouble(query.get("lon"));
            } catch (RuntimeException e) {
                return envelope.put("code", 400001).put("msg", "location required").toString();
            }
            long time = now > 0 ? now : System.currentTimeMillis();
            // Local time by the solar offset of the longitude, in whole hours.
            int gmtOffset = (int) Math.round(lon / 15.0);
            TimeZone zone = TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", gmtOffset));
            JSONObject data = today ? day(lat, lon, time, zone) : combined(lat, lon, time, zone, gmtOffset, query.get("region"));
            return envelope.put("code", 200000).put("msg", "success").put("data", data).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    private JSONObject combined(double lat, double lon, long time, TimeZone zone, int gmtOffset, String region)
            throws JSONException {
        JSONArray days = new JSONArray();
        for (int i = 0; i < 7; i++) days.put(day(lat, lon, time + i * DAY, zone));
        JSONObject yesterday = day(lat, lon, time - DAY, zone);
        JSONObject daily = new JSONObject().put("daily_forecasts", days).put("yesterday_weather", new JSONObject()
                .put("max_temperature", yesterday.getDouble("max_temperature"))
                .put("min_temperature", yesterday.getDouble("min_temperature")));
        JSONArray hours = new JSONArray();
        long hourStart = time - time % 3600000L;
        for (int i = 1; i <= 24; i++) {
            long t = hourStart + i * 3600000L;
            double temp = temperatureAt(lat, t, zone);
            hours.put(dry(new JSONObject()).put("epoch_date_time", t / 1000).put("local_date_time", format("yyyy-MM-dd'T'HH:mm:ss", t, zone))
                    .put("temperature", round(temp)).put("real_feel_temperature", round(temp))
                    .put("weather_id", isDay(lat, lon, t) ? 1 : 33).put("weather_text", isDay(lat, lon, t) ? "Sunny" : "Clear"));
        }
        double temp = temperatureAt(lat, time, zone);
        JSONObject current = new JSONObject().put("epoch_time", time / 1000).put("local_date_time", format("yyyy-MM-dd'T'HH:mm:ss", time, zone))
                .put("temperature", round(temp)).put("real_feel_temperature", round(temp))
                .put("weather_id", isDay(lat, lon, time) ? 1 : 33).put("weather_text", isDay(lat, lon, time) ? "Sunny" : "Clear")
                .put("has_precipitation", false).put("precipitation_type", JSONObject.NULL);
        conditions(current, lat, lon, time, zone, temp);
        String place = String.format(Locale.US, "%.2f, %.2f", lat, lon);
        JSONObject geo = new JSONObject().put("lat", String.valueOf(lat)).put("lon", String.valueOf(lon))
                .put("gmt_offset", gmtOffset).put("timezone", zone.getID()).put("city", place).put("city_en", place)
                .put("country_id", region == null ? "" : region).put("location_key", place).put("id", place.hashCode())
                // No gazetteer here: the place has no names but its coordinates.
                .put("country", "").put("country_en", "").put("province", "").put("province_en", "").put("region", "")
                .put("region_en", "");
        JSONObject realTime = new JSONObject().put("hourly_forecasts", hours).put("current_conditions", current).put("geo_info", geo);
        // No precipitation data and no background picture: the fields are there, empty.
        return new JSONObject().put("daily_weather", daily).put("real_time_weather", realTime)
                .put("background_images", new JSONObject().put("image_url", ""));
    }

    /** One day: its sun and moon, and the model's high and low. */
    private JSONObject day(double lat, double lon, long time, TimeZone zone) throws JSONException {
        double jd = time / (double) DAY + 2440587.5;
        double[] sun = sunRiseSet(lat, lon, jd);
        double mean = meanTemperature(lat, time);
        double age = ((jd - 2451550.26) % 29.530588853 + 29.530588853) % 29.530588853;
        // The moon rises about 50 minutes later each day of its age.
        long moonRise = toEpoch(sun[0]) + (long) (age * 50 * 60000L);
        JSONObject sunJson = new JSONObject().put("epoch_rise", toEpoch(sun[0]) / 1000).put("epoch_set", toEpoch(sun[1]) / 1000)
                .put("rise", format("HH:mm", toEpoch(sun[0]), zone)).put("set", format("HH:mm", toEpoch(sun[1]), zone));
        JSONObject moon = new JSONObject().put("age", (int) age).put("phase", MOON_PHASES[(int) Math.floor(age / 29.530588853 * 8 + 0.5) % 8])
                .put("epoch_rise", moonRise / 1000).put("epoch_set", (moonRise + 12 * 3600000L) / 1000)
                .put("rise", format("HH:mm", moonRise, zone)).put("set", format("HH:mm", moonRise + 12 * 3600000L, zone));
        return new JSONObject().put("date", time / 1000).put("local_date", format("yyyy-MM-dd", time, zone))
                .put("max_temperature", round(mean + 4)).put("min_temperature", round(mean - 4))
                .put("max_real_feel_temperature", round(mean + 4)).put("min_real_feel_temperature", round(mean - 4))
                .put("day", new JSONObject().put("weather_id", 1).put("weather_text", "Sunny"))
                .put("night", new JSONObject().put("weather_id", 33).put("weather_text", "Clear"))
                .put("sun", sunJson).put("moon", moon).put("wind", wind(lat, 0))
                // No air observations: the index is there, with no reading.
                .put("air_quality", new JSONArray().put(new JSONObject().put("name", "AirQuality").put("value", 0)))
                .put("liquid", dry(new JSONObject()));
    }

    /** A dry spell: no precipitation of any kind. */
    private static JSONObject dry(JSONObject json) throws JSONException {
        return json.put("has_precipitation", false).put("precipitation_probability", 0).put("rain_probability", 0)
                .put("snow_probability", 0).put("ice_probability", 0).put("thunderstorm_probability", 0).put("rain", 0)
                .put("snow", 0).put("ice", 0).put("total_liquid", 0).put("precipitation_type", JSONObject.NULL)
                .put("precipitation_intensity", JSONObject.NULL);
    }

    /**
     * The current humidity, dew point, wind, UV, visibility and pressure: air is dampest at the equator and by the
     * polar front, driest in the subtropical belts, and dampest before dawn; UV follows the sun's height.
     */
    private static void conditions(JSONObject current, double lat, double lon, long time, TimeZone zone, double temp)
            throws JSONException {
        double humidity = 70 + 10 * Math.cos(Math.toRadians(lat * 4)) - 12 * hourCycle(time, zone);
        // Magnus formula; indoors is the same air warmed to 21 degrees.
        double gamma = Math.log(humidity / 100) + 17.62 * temp / (243.12 + temp);
        double indoor = Math.min(100, humidity * Math.exp(17.62 * temp / (243.12 + temp) - 17.62 * 21 / (243.12 + 21)));
        double sunHeight = Math.max(0, sunRiseSet(lat, lon, time / (double) DAY + 2440587.5)[2]);
        int uv = (int) Math.round(12.5 * Math.pow(sunHeight, 2.42));
        String[] uvText = {"Low", "Low", "Low", "Moderate", "Moderate", "Moderate", "High", "High", "Very High",
                "Very High", "Very High"};
        current.put("relative_humidity", Math.round(humidity)).put("indoor_relative_humidity", Math.round(indoor))
                .put("dew_point", round(243.12 * gamma / (17.62 - gamma))).put("real_feel_temperature_shade", round(temp))
                .put("uv_index", uv).put("uv_index_text", uv < uvText.length ? uvText[uv] : "Extreme")
                .put("visibility", round(10 + 0.3 * (100 - humidity)))
                // Low pressure at the equator and by 60 degrees, high in the subtropics and at the poles.
                .put("pressure", round(1012 - 6 * Math.cos(Math.toRadians(lat * 6))))
                .put("wind", wind(lat, hourCycle(time, zone)))
                .put("precip_1hr", 0).put("precip_summary_1hr", 0).put("precip_summary_3hr", 0).put("precip_summary_6hr", 0)
                .put("precip_summary_9hr", 0).put("precip_summary_12hr", 0).put("precip_summary_18hr", 0)
                .put("precip_summary_24hr", 0);
    }

    /** The belt's prevailing wind: trade winds, westerlies, polar easterlies; a third stronger mid-afternoon. */
    private static JSONObject wind(double lat, double hourCycle) throws JSONException {
        boolean westerly = Math.abs(lat) >= 30 && Math.abs(lat) < 60;
        double from = westerly ? (lat >= 0 ? 225 : 315) : (lat >= 0 ? 45 : 135);
        double speed = (westerly ? 25 : Math.abs(lat) < 30 ? 20 : 15) * (1 + 0.3 * hourCycle);
        return new JSONObject().put("direction", new JSONObject().put("degrees", from).put("english", COMPASS[(int) (from / 22.5)]))
                .put("speed", new JSONObject().put("value", round(speed)).put("unit", "km/h").put("unit_type", 7));
    }

    /** 1 at mid-afternoon, -1 before dawn (local time). */
    private static double hourCycle(long time, TimeZone zone) {
        double hour = ((time + zone.getOffset(time)) % DAY) / 3600000.0;
        return Math.cos(2 * Math.PI * (hour - 15) / 24);
    }

    /** Daily mean: warm at the equator, colder toward the poles, with a summer and a winter. */
    private static double meanTemperature(double lat, long time) {
        double dayOfYear = (time / (double) DAY) % 365.2422;
        double season = Math.cos(2 * Math.PI * (dayOfYear - 196) / 365.2422) * (lat >= 0 ? 1 : -1);
        return 28 - 0.35 * Math.abs(lat) + 0.15 * Math.abs(lat) * season;
    }

    /** Warmest mid-afternoon, coolest before dawn, 4 degrees either side of the mean. */
    private static double temperatureAt(double lat, long time, TimeZone zone) {
        return meanTemperature(lat, time) + 4 * hourCycle(time, zone);
    }

    private static boolean isDay(double lat, double lon, long time) {
        double[] sun = sunRiseSet(lat, lon, time / (double) DAY + 2440587.5);
        return time >= toEpoch(sun[0]) && time < toEpoch(sun[1]);
    }

    /**
     * Julian dates of sunrise and sunset (the sunrise equation) of the place's local day at jd, and the sine of the
     * sun's height at jd; polar day and night are clamped.
     */
    private static double[] sunRiseSet(double lat, double lon, double jd) {
        // Days from J2000's noon to the local solar noon of that day.
        double n = Math.round(jd - 2451545.0 + lon / 360.0);
        double jStar = n - lon / 360.0;
        double m = Math.toRadians((357.5291 + 0.98560028 * jStar) % 360);
        double c = 1.9148 * Math.sin(m) + 0.02 * Math.sin(2 * m) + 0.0003 * Math.sin(3 * m);
        double lambda = Math.toRadians((Math.toDegrees(m) + c + 180 + 102.9372) % 360);
        double transit = 2451545.0 + jStar + 0.0053 * Math.sin(m) - 0.0069 * Math.sin(2 * lambda);
        double sinDec = Math.sin(lambda) * Math.sin(Math.toRadians(23.44));
        double cosDec = Math.cos(Math.asin(sinDec));
        double phi = Math.toRadians(lat);
        double cosW = (Math.sin(Math.toRadians(-0.833)) - Math.sin(phi) * sinDec) / (Math.cos(phi) * cosDec);
        double w = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosW))));
        double sinHeight = Math.sin(phi) * sinDec + Math.cos(phi) * cosDec * Math.cos(2 * Math.PI * (jd - transit));
        return new double[]{transit - w / 360.0, transit + w / 360.0, sinHeight};
    }

    private static long toEpoch(double jd) {
        return (long) ((jd - 2440587.5) * DAY);
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }

    private static String format(String pattern, long time, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(zone);
        return format.format(new Date(time));
    }
}
