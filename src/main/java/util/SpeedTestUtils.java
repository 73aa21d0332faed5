package util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.core3.AppContext;
import app.media2.InstanceHolder;
import model.SpeedValue;
import okhttp3.OkHttpClient;

/** The speed test's HTTP client, server address and speed formatting. */
public final class SpeedTestUtils {
    private static final String[] UNITS = {"bps", "Kbps", "Mbps", "Gbps"};

    private SpeedTestUtils() {
    }

    /**
     * The client every speed test request goes through. It shares the app's connection pool and
     * has no read or call limit, since the tests themselves stop after their duration.
     */
    public static OkHttpClient create() {
        return InstanceHolder.getSharedInstance().newBuilder()
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .callTimeout(0, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * The URL of a speed test resource. The speed_test_server_url setting (prefs "network_speed_test")
     * points the tests at another server, such as a local stand-in; without it the default host is used.
     */
    public static String serverUrl(String defaultBase, String path) {
        Context context = AppContext.getContext();
        SharedPreferences sp = context == null ? null
                : context.getSharedPreferences("network_speed_test", Context.MODE_PRIVATE);
        String base = sp == null ? null : sp.getString("speed_test_server_url", null);
        if (base == null || base.isEmpty()) {
            base = defaultBase;
        }
        return base.endsWith("/") ? base + path : base + "/" + path;
    }

    /** bits per second in the largest unit that keeps the number at 1 or more, one decimal. */
    public static SpeedValue toSpeedValue(long bitsPerSecond) {
        double value = Math.max(0L, bitsPerSecond);
        int unit = 0;
        while (value >= 1000 && unit < UNITS.length - 1) {
            value /= 1000;
            unit++;
        }
        return new SpeedValue(String.format(Locale.US, unit == 0 ? "%.0f" : "%.1f", value), UNITS[unit]);
    }

    public static String formatSpeed(long bitsPerSecond) {
        SpeedValue speed = toSpeedValue(bitsPerSecond);
        return speed.value + " " + speed.unit;
    }
}
