package app.core3;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes counters in one preferences file; a missing file reads as the default and
 * drops writes.
 */
public final class ImpressionStore {
    public final String fileName;

    public ImpressionStore(String fileName) {
        this.fileName = fileName;
    }

    public long getLong(Context context, String key, long defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return preferences == null ? defaultValue : preferences.getLong(key, defaultValue);
    }

    public void putLong(Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putLong(key, value).apply();
        }
    }
}
