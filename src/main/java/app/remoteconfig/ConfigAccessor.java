package app.remoteconfig;

import android.text.TextUtils;

import app.core3.Logger2;
import app.device.LocaleFormatter;

/**
 * A ConfigAccessor reads typed configuration values. Keys are built from a
 * prefix and segments and, unless disabled, decorated with language and region
 * postfixes.
 */
public abstract class ConfigAccessor {
    static {
        Logger2.forTag("");
    }

    /**
     * Read a string value for the key in the "app" section.
     *
     * @param key to read
     * @param defaultValue passed on to the reader
     * @return the value read for the key
     */
    public final String getString(String key, String defaultValue) {
        ConfigKey ck = createPrefixedKey("app", key);
        return readString(ck, defaultValue);
    }

    /**
     * Read a long integer value for the key.
     *
     * @param key to read
     * @param defaultValue passed on to the reader
     * @return the value read for the key
     */
    public final long getLong(long defaultValue, String prefix, String key) {
        ConfigKey ck = createPrefixedKey(prefix, key);
        return readLong(ck, defaultValue);
    }

    public final double getDouble(double defaultValue, String key) {
        return readDouble(createPrefixedKey("app", key), defaultValue);
    }

    /**
     * Read a boolean value for the key.
     *
     * @param prefix       of the key
     * @param key          to read
     * @param defaultValue passed on to the reader
     * @return the value read for the key
     */
    public final boolean getBoolean(String prefix, String key, boolean defaultValue) {
        ConfigKey ck = createPrefixedKey(prefix, key);
        return readBoolean(ck, defaultValue);
    }

    /**
     * Read a ConfigObject value for the key.
     *
     * @param prefix       of the key
     * @param key          to read
     * @param defaultValue passed on to the reader
     * @return the value read for the key
     */
    public final ConfigObject getObject(String prefix, String key, ConfigObject defaultValue) {
        ConfigKey ck = createPrefixedKey(prefix, key);
        return readObject(ck, defaultValue);
    }

    /**
     * Read a time value (in milliseconds).
     *
     * @param key to read
     * @return the time in milliseconds, or defaultValue if the config is not
     * ready or holds no value for the key
     */
    public final long getTime(long defaultValue, String prefix, String key) {
        ConfigKey k = createPrefixedKey(prefix, key);
        long v = defaultValue;
        RemoteConfigImpl impl = (RemoteConfigImpl) this;
        if (!impl.ready) {
            RemoteConfigImpl.logger.debug("getTime. RemoteConfigController is not ready, return default. Key: " + k + ", defaultValue: " + defaultValue);
        } else {
            String s = impl.fetchRawString(k);
            if (!TextUtils.isEmpty(s)) {
                v = impl.valueParser.getTimeMillis(defaultValue, s);
            }
        }
        return v;
    }

    public abstract String readString(ConfigKey k, String dft);

    public abstract double readDouble(ConfigKey k, double dft);

    public abstract long readLong(ConfigKey k, long dft);

    public abstract boolean readBoolean(ConfigKey k, boolean dft);

    public abstract ConfigObject readObject(ConfigKey k, ConfigObject dft);

    public abstract boolean isFeatureDisabled(String featureKey);

    /**
     * Construct a new key without prefix
     *
     * @param k key name
     * @return instance of the key
     */
    public final ConfigKey createKey(String k) {
        return buildKey(null, new String[] { k });
    }

    public final ConfigKey createPrefixedKey(String prefix, String key) {
        return buildKey(prefix, new String[] { key });
    }

    public final ConfigKey buildKey(String prefix, String[] segments) {
        if (isFeatureDisabled("com_LanguageRegionPostfixDisabled")) {
            return new ConfigKey(prefix, segments);
        } else {
            String language = LocaleFormatter.getLocale().getLanguage(); // get the current language
            UserProfile profile = ((RemoteConfigImpl) this).settings;
            String region = profile != null? profile.region : LocaleFormatter.getLocale().getCountry();
            return new LocalizedConfigKey(prefix, language, region, segments);
        }
    }
}
