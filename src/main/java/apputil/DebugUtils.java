package apputil;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads the developer switch that DeveloperActivity stores as "debug_enabled" in the "main" preferences. */
public final class DebugUtils {
    private DebugUtils() {
    }

    public static boolean isDebugEnabled(Context context) {
        SharedPreferences sp = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        return sp != null && sp.getBoolean("debug_enabled", false);
    }
}
