package toolbar;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user keeps the notification toolbar on. It is on until turned off in its settings.
 */
public final class ToolbarSwitchState {
    public static final String PREFS = "toolbar";
    public static final String KEY_ENABLED = "toolbar_enabled";

    private ToolbarSwitchState() {
    }

    public static boolean isEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs == null || prefs.getBoolean(KEY_ENABLED, true);
    }
}
