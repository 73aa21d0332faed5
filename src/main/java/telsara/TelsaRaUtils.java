package telsara;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Notification clean settings, kept in the "notification_clean" preferences.
 */
public final class TelsaRaUtils {

    private TelsaRaUtils() {
    }

    /** Whether the user turned notification clean on; it starts off. */
    public static boolean isEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
        return prefs != null && prefs.getBoolean("notification_clean_enabled", false);
    }
}
