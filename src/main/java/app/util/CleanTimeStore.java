package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * The app's "main" preferences: the space the cleaners freed, the time of the last clean, the
 * temperature unit, the developer switch and the user's random number (0..99) that splits users
 * into groups. The developer screens read and reset the same keys directly.
 */
public final class CleanTimeStore {

    public static final String FILE_NAME = "main";
    public static final CleanTimeStore instance = new CleanTimeStore();

    private CleanTimeStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(Context context, int defaultValue, String key) {
        SharedPreferences sp = prefs(context);
        return sp == null ? defaultValue : sp.getInt(key, defaultValue);
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences sp = prefs(context);
        return sp == null ? defaultValue : sp.getBoolean(key, defaultValue);
    }

    public void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = prefs(context);
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    /** 1 is Celsius, 2 is Fahrenheit; as set in the settings screen. */
    public static int getTemperatureUnit(Context context) {
        return instance.getInt(context, 1, "temperature_unit");
    }

    /** Adds freed bytes to the running sum; a positive amount also marks the time of a clean. */
    public static void addCleanedSize(long size, Context context) {
        SharedPreferences sp = prefs(context);
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("saved_space_sum", Math.max(0L, sp.getLong("saved_space_sum", 0L) + size));
        if (size > 0) {
            editor.putLong("last_clean_time", System.currentTimeMillis());
        }
        editor.apply();
    }

    /** A restore gives space back: a negative amount lowers the sum and marks no clean. */
    public static void adjustCleanedSize(long size, Context context) {
        addCleanedSize(size, context);
    }

    public static void saveFreedSpace(long size, Context context) {
        addCleanedSize(size, context);
    }

    public static long getLastCleanTime(Context context) {
        SharedPreferences sp = prefs(context);
        return sp == null ? 0L : sp.getLong("last_clean_time", 0L);
    }

    /** Drawn once on first use and kept; the developer screen may overwrite it. */
    public static int getUserRandomNumber(Context context) {
        SharedPreferences sp = prefs(context);
        if (sp == null) {
            return 0;
        }
        int number = sp.getInt("user_random_number", -1);
        if (number < 0) {
            number = new Random().nextInt(100);
            sp.edit().putInt("user_random_number", number).apply();
        }
        return number;
    }

    /** The developer switch ("Enable Debug Log"). The debug-only extras all follow it. */
    public static boolean isDebugEnabled(Context context) {
        return instance.getBoolean(context, "debug_enabled", false);
    }

    public static boolean isDebugMode(Context context) {
        return isDebugEnabled(context);
    }

    public static boolean isEnabled(Context context) {
        return isDebugEnabled(context);
    }

    public static boolean isQaEnabled(Context context) {
        return isDebugEnabled(context);
    }

    public static boolean isDebugToastEnabled(Context context) {
        return isDebugEnabled(context);
    }

    /** Its value turns on the ad SDK's debug mode, so it follows the developer switch too. */
    public static boolean isPersonalizedAdsEnabled(Context context) {
        return isDebugEnabled(context);
    }
}
