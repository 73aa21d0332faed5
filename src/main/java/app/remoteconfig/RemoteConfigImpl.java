/*
 * Provides typed reads of remote config values for the app. Each read returns the caller's default
 * until ConfigInitializer sets ready. fetchRawString finds the raw text, trying the condition
 * processor before the Firebase value under the resolved key. The typed readers parse that text
 * with ConfigParser, and parsed objects and arrays are cached per key until refresh clears them.
 * When no raw text exists, readDouble and readLong fall back to Firebase's own typed lookup of the
 * resolved key.
 */
package app.remoteconfig;

import android.text.TextUtils;

import app.core3.AppContext;
import app.core3.Logger2;
import app.listeners.ServiceBridge;


import frc.internal.ConfigCache;
import frc.internal.ParameterHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigImpl extends ConfigAccessor {
    public static final Logger2 logger = new Logger2(Logger2.formatTag(""));
    /**
     * Both caches are keyed by ConfigKey.toString() and hold parsed values. Failed parses are not
     * stored.
     */
    public final HashMap objectCache = new HashMap<>();
    public final HashMap arrayCache = new HashMap<>();
    public volatile KeyResolver keyResolver;
    /**
     * ConfigInitializer hands this checker to the KeyResolver, so a key exists only when the
     * Firebase client is ready and holds it.
     */
    public final KeyResolver.ExistenceChecker keyFilter = new KeyResolver.ExistenceChecker() {
        @Override
        public final boolean exists(String key) {
            // Calling getClass on the controller throws if initialization has not set one. The
            // same call appears before the other Firebase lookups below.
            RemoteConfigImpl.this.controller.getClass();
            return RemoteConfigHelper2.isKeyAvailable(key);
        }
    };
    /**
     * ConfigInitializer.initialize sets this flag. It gates every read method.
     */
    public volatile boolean ready = false;
    public volatile ConditionProcessor valueStore;
    public volatile ConfigController controller;
    public UserProfile settings;
    public ConfigValueReader jsonLookup;
    public volatile ConfigParser valueParser;

    /**
     * The method walks path from index. Every segment but the last must resolve to a JSON object
     * through the reader, and the last is read as a string with a null default. With ["a","b","c"]
     * and index 1, "b" must be an object, and then "c" is read from it. The method returns null
     * for a path shorter than 2, an index past the end, or a segment that is not an object.
     */
    public static String resolvePath(ConfigObject configObject, String[] path, int index) {
        if (path.length < 2) {
            return null;
        }
        if (index >= path.length) {
            return null;
        }
        if (index == path.length - 1) {
            return configObject.getString(path[index], null);
        }
        String key = path[index];
        JSONObject jSONObject = configObject.json;
        ConfigValueReader configValueReader = configObject.resolver;
        Object value = configValueReader.getValue(key, jSONObject);
        JSONObject child;
        if (value instanceof JSONObject) {
            child = (JSONObject) value;
        } else {
            child = null;
        }
        ConfigObject childObject;
        if (child == null) {
            childObject = null;
        } else {
            childObject = new ConfigObject(configValueReader, child);
        }
        if (childObject == null) {
            return null;
        }
        return resolvePath(childObject, path, index + 1);
    }

    @Override
    public final boolean readBoolean(ConfigKey configKey, boolean defaultValue) {
        if (!this.ready) {
            logger.info("getBoolean. RemoteConfigController is not ready, return default. Key: " + configKey + ", defaultValue: " + defaultValue);
            return defaultValue;
        }
        String fetchRawString = fetchRawString(configKey);
        if (TextUtils.isEmpty(fetchRawString)) {
            return defaultValue;
        }
        return this.valueParser.getBoolean(fetchRawString, defaultValue);
    }

    @Override
    public final double readDouble(ConfigKey configKey, double defaultValue) {
        if (!this.ready) {
            logger.info("getLong. RemoteConfigController is not ready, return default. Key: " + configKey + ", defaultValue:" + defaultValue);
            return defaultValue;
        }
        String fetchRawString = fetchRawString(configKey);
        boolean isEmpty = TextUtils.isEmpty(fetchRawString);
        Double fallbackValue = null;
        if (isEmpty) {
            KeyResolver keyResolver = this.keyResolver;
            boolean isTestEnabled = RemoteConfigHelper.isTestEnabled(AppContext.context);
            // The key is resolved again, because raw text can be empty while the resolver still
            // finds a Firebase key.
            String discover = KeyResolver.resolveKey(configKey, keyResolver.checker, false, isTestEnabled);
            if (!TextUtils.isEmpty(discover)) {
                this.controller.getClass();
                boolean frcReady = RemoteConfigHelper2.isFrcReady();
                double result = defaultValue;
                if (!frcReady) {
                    RemoteConfigHelper2.logger.info(ServiceBridge.concat("Frc is not ready. Key:", discover));
                } else {
                    String resolveTestKey = RemoteConfigHelper2.resolveTestKey(discover);
                    if (RemoteConfigHelper2.isKeyAvailable(resolveTestKey)) {
                        ParameterHandler handler = RemoteConfigHelper2.firebaseConfig.handler;
                        ConfigCache activatedCache = handler.activatedCache;
                        com.google.firebase.remoteconfig.internal.b_2 container = activatedCache.getContainer();
                        Double activatedValue;
                        if (container != null) {
                            try {
                                activatedValue = container.b.getDouble(resolveTestKey);
                            } catch (JSONException e) {
                                activatedValue = null;
                            }
                        } else {
                            activatedValue = null;
                        }
                        if (activatedValue != null) {
                            // Only a hit in the activated cache notifies the handler's listeners.
                            // A value from the defaults cache is returned without notice.
                            handler.notifyListeners(activatedCache.getContainer(), resolveTestKey);
                            result = activatedValue;
                        } else {
                            com.google.firebase.remoteconfig.internal.b_2 defaultsContainer = handler.defaultsCache.getContainer();
                            if (defaultsContainer != null) {
                                try {
                                    fallbackValue = defaultsContainer.b.getDouble(resolveTestKey);
                                } catch (JSONException ignored) {
                                }
                            }
                            if (fallbackValue != null) {
                                result = fallbackValue;
                            } else {
                                ParameterHandler.logMissingValue(resolveTestKey, "Double");
                            }
                        }
                    }
                }
                return result;
            }
            return defaultValue;
        }
        ConfigParser configParser = this.valueParser;
        if (!configParser.isBlank(fetchRawString)) {
            String resolved = configParser.resolveChoices(fetchRawString.trim());
            try {
                defaultValue = Double.parseDouble(resolved);
            } catch (NumberFormatException | NullPointerException e) {
                ConfigParser.logger.error(null, e);
            }
        }
        return defaultValue;
    }

    @Override
    public final ConfigObject readObject(ConfigKey configKey, ConfigObject configObject) {
        JSONObject jSONObject;
        if (!this.ready) {
            logger.info("getRawJSONObject. RemoteConfigController is not ready, return default");
            return configObject;
        }
        String fetchRawString = fetchRawString(configKey);
        // Empty text is checked before the cache, so a key whose value has become empty returns
        // the default even when an entry is still cached.
        if (TextUtils.isEmpty(fetchRawString)) {
            return configObject;
        }
        String cacheKey = configKey.toString();
        HashMap hashMap = this.objectCache;
        if (hashMap.containsKey(cacheKey)) {
            // Cache hits return the same ConfigObject instance every time until refresh clears the
            // cache.
            return (ConfigObject) hashMap.get(cacheKey);
        }
        try {
            jSONObject = new JSONObject(fetchRawString);
        } catch (JSONException e) {
            try {
                jSONObject = new JSONObject(URLDecoder.decode(fetchRawString, "UTF-8"));
            } catch (UnsupportedEncodingException | JSONException unused) {
                logger.error(null, e);
                return configObject;
            }
        }
        ConfigObject parsedObject = new ConfigObject(this.jsonLookup, jSONObject);
        hashMap.put(cacheKey, parsedObject);
        return parsedObject;
    }

    @Override
    public final long readLong(ConfigKey configKey, long defaultValue) {
        if (!this.ready) {
            logger.info("getLong. RemoteConfigController is not ready, return default. Key: " + configKey + ", defaultValue:" + defaultValue);
            return defaultValue;
        }
        String fetchRawString = fetchRawString(configKey);
        if (TextUtils.isEmpty(fetchRawString)) {
            KeyResolver keyResolver = this.keyResolver;
            boolean isTestEnabled = RemoteConfigHelper.isTestEnabled(AppContext.context);
            String discover = KeyResolver.resolveKey(configKey, keyResolver.checker, false, isTestEnabled);
            if (!TextUtils.isEmpty(discover)) {
                this.controller.getClass();
                return RemoteConfigHelper2.getLongValue(discover);
            }
            return defaultValue;
        }
        ConfigParser configParser = this.valueParser;
        if (!configParser.isBlank(fetchRawString)) {
            String resolved = configParser.resolveChoices(fetchRawString.trim());
            try {
                defaultValue = Long.parseLong(resolved);
            } catch (NumberFormatException e) {
                ConfigParser.logger.error(null, e);
            }
        }
        return defaultValue;
    }

    @Override
    public final boolean isFeatureDisabled(String key) {
        if (!this.ready) {
            logger.info("getPrimitiveBoolean. RemoteConfigController is not ready, return false. Key: ".concat(key));
            return false;
        }
        this.controller.getClass();
        if (!RemoteConfigHelper2.isFrcReady()) {
            RemoteConfigHelper2.logger.info("Frc is not ready, key:".concat(key));
            return false;
        } else if (!RemoteConfigHelper2.isKeyAvailable(key)) {
            return false;
        } else {
            ParameterHandler handler = RemoteConfigHelper2.firebaseConfig.handler;
            ConfigCache activatedCache = handler.activatedCache;
            String activatedValue = ParameterHandler.getStringFromCache(activatedCache, key);
            Pattern falsePattern = ParameterHandler.FALSE_PATTERN;
            Pattern truePattern = ParameterHandler.TRUE_PATTERN;
            // An activated value that matches neither pattern is ignored, and the defaults cache
            // decides.
            if (activatedValue != null) {
                if (truePattern.matcher(activatedValue).matches()) {
                    handler.notifyListeners(activatedCache.getContainer(), key);
                    return true;
                } else if (falsePattern.matcher(activatedValue).matches()) {
                    handler.notifyListeners(activatedCache.getContainer(), key);
                    return false;
                }
            }
            String defaultValue = ParameterHandler.getStringFromCache(handler.defaultsCache, key);
            if (defaultValue == null) {
                ParameterHandler.logMissingValue(key, "Boolean");
                return false;
            } else if (truePattern.matcher(defaultValue).matches()) {
                return true;
            } else {
                if (falsePattern.matcher(defaultValue).matches()) {
                    return false;
                }
                ParameterHandler.logMissingValue(key, "Boolean");
                return false;
            }
        }
    }

    @Override
    public final String readString(ConfigKey configKey, String defaultValue) {
        if (!this.ready) {
            logger.info("getString. RemoteConfigController is not ready, return default. Key: " + configKey + ", defaultValue:" + defaultValue);
            return defaultValue;
        }
        String fetchRawString = fetchRawString(configKey);
        if (TextUtils.isEmpty(fetchRawString)) {
            return defaultValue;
        }
        return this.valueParser.getString(fetchRawString, defaultValue);
    }

    /**
     * Each element is parsed as a choice. Elements with weight -1 are kept in order, and the
     * others are collected as weighted items. If any unweighted text exists, only those texts are
     * returned. For example, two unweighted and three weighted elements give an array of the two.
     * If every element is weighted, pickWeighted supplies a one-element array.
     */
    public final String[] getStringArray(ConfigKey configKey, String[] defaultValue) {
        if (!this.ready) {
            logger.info("getStringArray. RemoteConfigController is not ready, return default. Key: " + configKey);
            return defaultValue;
        }
        ConfigArray jsonArray = getJsonArray(configKey);
        if (jsonArray == null) {
            return defaultValue;
        }
        ConfigParser configParser = this.valueParser;
        JSONArray array = jsonArray.array;
        configParser.getClass();
        if (array != null) {
            List list = null;
            ArrayList arrayList = null;
            int index = 0;
            try {
                for (; index < array.length(); index++) {
                    ConfigParser.WeightedItem parseChoice = configParser.parseChoice(array.getString(index));
                    if (parseChoice != null) {
                        String choice = parseChoice.text;
                        if (parseChoice.weight == -1) {
                            if (choice != null) {
                                if (list == null) {
                                    list = new ArrayList();
                                }
                                list.add(choice);
                            }
                        } else {
                            if (arrayList == null) {
                                arrayList = new ArrayList();
                            }
                            arrayList.add(parseChoice);
                        }
                    }
                }
                if (list != null) {
                    defaultValue = (String[]) list.toArray(new String[0]);
                } else if (arrayList != null) {
                    defaultValue = new String[]{ConfigParser.pickWeighted(arrayList)};
                }
            } catch (JSONException e) {
                ConfigParser.logger.error(null, e);
            }
        }
        return defaultValue;
    }

    /**
     * This works like readObject for arrays but returns null where readObject returns the caller's
     * default. Successful parses are cached per key string.
     */
    public final ConfigArray getJsonArray(ConfigKey configKey) {
        JSONArray jSONArray;
        if (!this.ready) {
            logger.info("getJsonArray. RemoteConfigController is not ready, return default");
            return null;
        }
        String fetchRawString = fetchRawString(configKey);
        if (TextUtils.isEmpty(fetchRawString)) {
            return null;
        }
        String cacheKey = configKey.toString();
        HashMap hashMap = this.arrayCache;
        if (hashMap.containsKey(cacheKey)) {
            return (ConfigArray) hashMap.get(cacheKey);
        }
        try {
            jSONArray = new JSONArray(fetchRawString);
        } catch (JSONException e) {
            try {
                jSONArray = new JSONArray(URLDecoder.decode(fetchRawString, "UTF-8"));
            } catch (UnsupportedEncodingException | JSONException unused) {
                logger.error(null, e);
                return null;
            }
        }
        ConfigArray configArray = new ConfigArray(jSONArray, this.jsonLookup);
        hashMap.put(cacheKey, configArray);
        return configArray;
    }

    /**
     * A non-empty condition key takes its value from the matching entry's "Value" field, used
     * untrimmed. Otherwise the Firebase string under the resolved key is used, trimmed, and it can
     * be a test_ key. The method returns null when no key resolves, when the client is not ready,
     * or when the key is absent.
     */
    public final String fetchRawString(ConfigKey configKey) {
        String remoteValue = null;
        String rawValue;
        String conditionKey = this.valueStore.getConditionKey(configKey);
        if (!TextUtils.isEmpty(conditionKey)) {
            rawValue = (String) this.valueStore.getConditionalValue(conditionKey, entry -> entry.optString("Value"));
        } else {
            rawValue = null;
        }
        if (TextUtils.isEmpty(rawValue)) {
            KeyResolver keyResolver = this.keyResolver;
            boolean isTestEnabled = RemoteConfigHelper.isTestEnabled(AppContext.context);
            String discover = KeyResolver.resolveKey(configKey, keyResolver.checker, false, isTestEnabled);
            if (TextUtils.isEmpty(discover)) {
                return null;
            }
            this.controller.getClass();
            if (!RemoteConfigHelper2.isFrcReady()) {
                RemoteConfigHelper2.logger.info(ServiceBridge.concat("Frc is not ready. Key:", discover));
            } else {
                String resolveTestKey = RemoteConfigHelper2.resolveTestKey(discover);
                if (RemoteConfigHelper2.isKeyAvailable(resolveTestKey)) {
                    remoteValue = RemoteConfigHelper2.firebaseConfig.handler.getString(resolveTestKey).trim();
                }
            }
            rawValue = remoteValue;
        }
        return rawValue;
    }

    /**
     * Empty conditional text also falls through to the Firebase lookup.
     */
    public final void loadPlaceholders() {
        this.controller.getClass();
        // The same condition-placeholder map goes to both the condition processor and the JSON
        // reader's evaluator. readMap returns null when the key is absent or not an object, so
        // each of the three targets can receive null.
        HashMap conditionPlaceholders = ConfigController.readMap("com_ConditionPlaceholders");
        this.valueStore.placeholders = conditionPlaceholders;
        ConfigParser configParser = this.valueParser;
        this.controller.getClass();
        configParser.placeholders = ConfigController.readMap("com_Placeholders");
        this.jsonLookup.evaluator.placeholders = conditionPlaceholders;
    }
}
