// Stand-in for Firebase Remote Config's parameter reader: activated values first, then defaults.
package frc.internal;

import android.util.Log;

import com.google.firebase.remoteconfig.internal.b_2;

import java.util.regex.Pattern;

public class ParameterHandler {
    public static final Pattern TRUE_PATTERN = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern FALSE_PATTERN = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    /** Where a value came from, as Firebase numbers it. */
    public static final int SOURCE_STATIC = 0;
    public static final int SOURCE_DEFAULT = 1;
    public static final int SOURCE_REMOTE = 2;

    public final ConfigCache activatedCache;
    public final ConfigCache defaultsCache;

    public ParameterHandler(ConfigCache activatedCache, ConfigCache defaultsCache) {
        this.activatedCache = activatedCache;
        this.defaultsCache = defaultsCache;
    }

    public static String getStringFromCache(ConfigCache cache, String key) {
        b_2 container = cache.getContainer();
        if (container == null || container.b == null) {
            return null;
        }
        return container.b.has(key) ? container.b.optString(key, null) : null;
    }

    public static void logMissingValue(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }

    /** Nothing listens to activated values here. */
    public void notifyListeners(b_2 container, String key) {
    }

    public String getString(String key) {
        return getValue(key).value;
    }

    public Value getValue(String key) {
        String activated = getStringFromCache(activatedCache, key);
        if (activated != null) {
            return new Value(activated, SOURCE_REMOTE);
        }
        String defaults = getStringFromCache(defaultsCache, key);
        if (defaults != null) {
            return new Value(defaults, SOURCE_DEFAULT);
        }
        logMissingValue(key, "String");
        return new Value("", SOURCE_STATIC);
    }

    public static final class Value {
        public final String value;
        public final int source;

        public Value(String value, int source) {
            this.value = value;
            this.source = source;
        }
    }
}
