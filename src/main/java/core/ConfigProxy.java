package core;

import android.content.Context;

import app.core3.LogTag;

/**
 * A named preferences file, as LogTag, that also keeps counters.
 */
public class ConfigProxy extends LogTag {

    public ConfigProxy(String name) {
        super(name);
    }

    public int getInt(Context context, int defaultValue, String key) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public void setInt(Context context, int value, String key) {
        getPreferences(context).edit().putInt(key, value).apply();
    }
}
