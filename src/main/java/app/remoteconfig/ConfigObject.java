/*
 * Typed getters over one JSON object. Each getter first asks the resolver for the raw value stored
 * under the key, then converts it. Booleans and time values are turned into text and handed to the
 * resolver's delegate. Arrays, ints, longs and strings are converted here and fall back to the
 * caller's default when the value is absent or of an unusable type. Arrays come back wrapped with
 * the same resolver, so nested reads behave alike.
 */
package app.remoteconfig;

import app.core3.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigObject {

    public final ConfigValueReader resolver;
    public final JSONObject json;

    static {
        String tag = Logger2.defaultTag;
    }

    public ConfigObject(ConfigValueReader resolver, JSONObject json) {
        this.json = json;
        this.resolver = resolver;
    }

    /**
     * Only a JSONArray is wrapped; any other value, or none, yields null.
     */
    public final ConfigArray getArray(String key) {
        Object value = resolver.getValue(key, this.json);
        value = (value instanceof JSONArray) ? (JSONArray) value : null;
        return value != null ? new ConfigArray((JSONArray) value, this.resolver) : null;
    }

    /**
     * Non-string values become text through String.valueOf, e.g. Boolean true becomes "true", so
     * the delegate always gets a string or null.
     */
    public final boolean getBoolean(String key) {
        Object originalValue = resolver.getValue(key, this.json);
        String value = null;
        if (originalValue instanceof String) {
            value = (String) originalValue;
        } else if (originalValue != null) {
            value = String.valueOf(originalValue);
        }
        if (value == null) {
            value = null;
        }
        return resolver.delegate.getBoolean(value, false);
    }

    /**
     * Other Number types are truncated by intValue. Strings are parsed as doubles and cut toward
     * zero, so "3.9" gives 3. Text that is not a number, or any other type, returns defaultValue.
     */
    public final int getInt(String key, int defaultValue) {
        Object originalValue = resolver.getValue(key, this.json);
        Integer value = null;
        if (originalValue instanceof Integer) {
            value = (Integer) originalValue;
        } else if (originalValue instanceof Number) {
            value = ((Number) originalValue).intValue();

        } else if (originalValue instanceof String) {
            try {
                double d2 = Double.parseDouble((String) originalValue);
                value = (int) d2;
            } catch (NumberFormatException unused) {
            }
        }
        return value != null ? value.intValue() : defaultValue;
    }

    /**
     * Same rules as getInt at long width, e.g. "1e3" parses to 1000.
     */
    public final long getLong(String key, long defaultValue) {
        Object originalValue = resolver.getValue(key, this.json);
        Long value = null;
        if (originalValue instanceof Long) {
            value = (Long) originalValue;
        }
        else if (originalValue instanceof Number) {
            value = ((Number) originalValue).longValue();
        }
        else if (originalValue instanceof String) {
            try {
                double d12 = Double.parseDouble((String) originalValue);
                value = (long) d12;
            } catch (NumberFormatException unused) {
            }
        }
        return value != null ? value.longValue() : defaultValue;
    }

    /**
     * Takes the default before the key, unlike the other getters.
     */
    public final long getTimeMillis(long defaultValue, String key) {
        Object originalValue = resolver.getValue( key, this.json);
        String value = null;
        if (originalValue instanceof String){
            value = (String) originalValue;
        }
        else if (originalValue != null) {
            value = String.valueOf(originalValue);
        }
        if(value==null){
            value = null;
        }
        return resolver.delegate.getTimeMillis(defaultValue,value);
    }

    /**
     * The found value is returned without going through the delegate, e.g. Integer 5 becomes "5".
     */
    public final String getString(String key, String defaultValue) {
        Object originalValue = resolver.getValue(key, this.json);
        String value = null;
        if (originalValue instanceof String) {
            value = (String) originalValue;
        }
        else if (originalValue != null) {
            value = String.valueOf(originalValue);
        }
        return value != null ? value : defaultValue;
    }

    @Override
    public final String toString(){
        return this.json.toString();
    }
}
