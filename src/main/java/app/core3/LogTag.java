package app.core3;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preferences file. Each feature keeps its settings in its own file; the values are read
 * with a default and written at once (apply).
 */
public class LogTag {
    public final String name;

    public LogTag(String name) {
        this.name = name;
    }

    public SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        return getBoolean(context, key, defaultValue);
    }

    public void setBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public long getLong(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    public void setLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    // The update controller stores under this name.
    public void putLong(Context context, String key, long value) {
        setLong(context, key, value);
    }

    // The antivirus screens pass the value before the key.
    public void setInt(Context context, int value, String key) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public void setString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }
}
