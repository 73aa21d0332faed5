package config;

import android.content.Context;
import android.content.SharedPreferences;

import app.core3.LogTag;
import app.core3.Logger2;

/**
 * Keeps connectivity settings such as "is_only_wifi" (downloads wait for Wi-Fi) in preferences of
 * its own, apart from the browser's "secure_browser" ones; the settings screen writes them here and
 * the downloaders read them back.
 */
public final class ConnectivityChecker {
    public static final ConnectivityChecker INSTANCE = new ConnectivityChecker();
    private static final String PREFS = "connectivity";
    public static final Logger2 logger = new Logger2("ConnectivityChecker");
    /** The same preferences for the download lists' other values (the new, unopened task ids). */
    public static final LogTag config = new LogTag(PREFS);

    public final void putBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (preferences == null) {
            return;
        }
        preferences.edit().putBoolean(key, value).apply();
    }

    /** Whether downloads may only run on Wi-Fi; off until the user turns it on. */
    public static boolean isOnlyWifi(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return preferences != null && preferences.getBoolean("is_only_wifi", false);
    }

    // The same setting under the names its readers use.
    public static boolean isWifiOnlyEnabled(Context context) {
        return isOnlyWifi(context);
    }

    public static boolean isWifiOnly(Context context) {
        return isOnlyWifi(context);
    }

    public static boolean isWifiRequired(Context context) {
        return isOnlyWifi(context);
    }
}
