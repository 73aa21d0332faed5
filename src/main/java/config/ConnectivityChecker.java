package config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Writes the web browser's settings, such as "is_only_wifi", to its "secure_browser"
 * preferences, where the browser reads them back.
 */
public final class ConnectivityChecker {
    public static final ConnectivityChecker INSTANCE = new ConnectivityChecker();

    public final void putBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences("secure_browser", 0);
        if (preferences == null) {
            return;
        }
        preferences.edit().putBoolean(key, value).apply();
    }
}
