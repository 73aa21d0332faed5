package prefs;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

/**
 * A queue of strings kept in preferences under one key, the items joined by a separator. Writers
 * lock items while they change it, and the whole queue is written back as one string.
 */
public final class PreferenceQueue {
    public final ArrayDeque<String> items = new ArrayDeque<>();
    public final SharedPreferences preferences;
    public final String key;
    public final String separator;

    public PreferenceQueue(SharedPreferences preferences, String key, String separator) {
        this.preferences = preferences;
        this.key = key;
        this.separator = separator;
        // Load what an earlier run stored; empty parts come from the trailing separator.
        String stored = preferences.getString(key, "");
        if (stored != null && !stored.isEmpty()) {
            for (String item : stored.split(java.util.regex.Pattern.quote(separator), -1)) {
                if (!item.isEmpty()) {
                    items.add(item);
                }
            }
        }
    }
}
