/*
 * Holds the static state that the package's remote-config classes share: the client, the ready
 * flags, the callback and the last refresh marker. init stores the callback and starts the first
 * fetchAndActivate. FetchCompleteHandler then posts InitRunnable, which sets frcReady, initializes
 * and schedules the later fetches. Each key lookup first requires isFrcReady and can prefer a
 * test_ key in test mode. Typed reads try the activated cache before the defaults cache.
 */
package app.remoteconfig;

import android.annotation.SuppressLint;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

import app.core3.AppContext;
import app.core3.Logger2;
import app.listeners.ServiceBridge;
import frc.RemoteConfigClient;
import frc.internal.ConfigCache;
import frc.internal.ParameterHandler;
import ads.admob.BackgroundTask;

/**
 * Helper class for Firebase Remote Config.
 */
public final class RemoteConfigHelper2 {
    public static final Logger2 logger = new Logger2(Logger2.formatTag(""));
    @SuppressLint("StaticFieldLeak")
    public static RemoteConfigClient firebaseConfig = null;
    /**
     * The volatile fields are set from runnables posted through AppContext and read on other
     * threads.
     */
    public static volatile boolean frcReady = false;
    /**
     * Holds the last long value that notifyReady compared, so a refresh with an unchanged value is
     * skipped.
     */
    public static volatile long lastFetchTime = 0;
    public static boolean readyNotified = false;
    public static ConfigCallback callback = null;
    public static boolean initDone = false;

    /**
     * Starts remote config with the callback that initializes the app's reader. No server is
     * reached: the client answers from its defaults, and FetchCompleteHandler runs the first
     * initialization on the main thread.
     */
    public static void init(ConfigCallback configCallback) {
        callback = configCallback;
        firebaseConfig = RemoteConfigClient.getInstance();
        firebaseConfig.fetchAndActivate().addOnCompleteListener(new FetchCompleteHandler());
    }

    public static boolean isFrcReady() {
        return (firebaseConfig != null) && frcReady;
    }

    /**
     * The method reads a ConfigCache field of the client by reflection and returns true once that
     * cache's container JSON object holds the key. It returns false if neither lookup finds the
     * key, and false whenever the client is not ready.
     */
    public static boolean isKeyAvailable(String key) {
        Logger2 helperLogger = logger;
        if (!isFrcReady()) {
            helperLogger.debug("Frc is not ready. Key: " + key);
            return false;
        }
        try {
            Field declaredField = RemoteConfigClient.class.getDeclaredField("");
            // setAccessible lets the field be read whatever its declared access.
            declaredField.setAccessible(true);
            ConfigCache cache = (ConfigCache) declaredField.get(firebaseConfig);
            if (cache != null) {
                com.google.firebase.remoteconfig.internal.b_2 container = cache.getContainer();
                if (container != null) {
                    JSONObject jSONObject = container.b;
                    if (jSONObject != null && jSONObject.has(key)) {
                        return true;
                    }
                }
            }
            Field declaredField2 = RemoteConfigClient.class.getDeclaredField("");
            declaredField2.setAccessible(true);
            ConfigCache cache2 = (ConfigCache) declaredField2.get(firebaseConfig);
            if (cache2 != null) {
                com.google.firebase.remoteconfig.internal.b_2 container2 = cache2.getContainer();
                if (container2 != null) {
                    JSONObject jSONObject2 = container2.b;
                    if (jSONObject2 != null && jSONObject2.has(key)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            helperLogger.error(null, e);
            return firebaseConfig.handler.getValue(key).source != 0;
        }
    }

    /**
     * The background thread receives the latch, and FetchLatchListener counts it down when the
     * fetch completes. The thread is started before the listener is attached.
     */
    public static void fetchAndActivate() {
        logger.info("firebaseRemoteFetchAndActivate");
        CountDownLatch countDownLatch = new CountDownLatch(1);
        new Thread(new BackgroundTask(countDownLatch, 2)).start();
        firebaseConfig.fetchAndActivate().addOnCompleteListener(new FetchLatchListener(countDownLatch));
    }

    /**
     * The method returns 0 when the client is not ready, the key is absent, or neither cache holds
     * a number under it. A hit in the activated cache notifies the handler's listeners. A hit in
     * the defaults cache does not.
     */
    public static long getLongValue(String key) {
        if (!isFrcReady()) {
            logger.info(ServiceBridge.concat("Frc is not ready. Key:", key));
            return 0L;
        }
        String resolveTestKey = resolveTestKey(key);
        if (!isKeyAvailable(resolveTestKey)) {
            return 0L;
        }
        ParameterHandler handler = firebaseConfig.handler;
        ConfigCache activatedCache = handler.activatedCache;
        com.google.firebase.remoteconfig.internal.b_2 container = activatedCache.getContainer();
        Long activatedValue;
        if (container != null) {
            try {
                // getLong throws JSONException when the value is missing or not a number, and that
                // exception moves the lookup on to the defaults cache.
                activatedValue = container.b.getLong(resolveTestKey);
            } catch (JSONException e) {
                activatedValue = null;
            }
        } else {
            activatedValue = null;
        }
        if (activatedValue != null) {
            handler.notifyListeners(activatedCache.getContainer(), resolveTestKey);
            return activatedValue;
        }
        Long fallbackValue = null;
        com.google.firebase.remoteconfig.internal.b_2 defaultsContainer = handler.defaultsCache.getContainer();
        if (defaultsContainer != null) {
            try {
                fallbackValue = defaultsContainer.b.getLong(resolveTestKey);
            } catch (JSONException ignored) {
            }
        }
        if (fallbackValue != null) {
            return fallbackValue;
        }
        ParameterHandler.logMissingValue(resolveTestKey, "Long");
        return 0L;
    }

    /**
     * In test mode the method prefers "test_" + key when that key exists. For example,
     * "ads_interval" becomes "test_ads_interval". Otherwise the key is returned unchanged.
     */
    public static String resolveTestKey(String key) {
        if (RemoteConfigHelper.isTestEnabled(AppContext.context)) {
            String testKey = ServiceBridge.concat("test_", key);
            if (isKeyAvailable(testKey)) {
                return testKey;
            }
        }
        return key;
    }

    /**
     * The first call always initializes, whatever the flag. Later calls with refreshed set to true
     * may refresh, and later calls with false do nothing.
     */
    public static void notifyReady(boolean refreshed) {
        if (!readyNotified) {
            readyNotified = true;
            logger.info("OnReady callback hasn't called. Call onReady callback");
            ConfigCallback configCallback = RemoteConfigHelper2.callback;
            if (configCallback != null) {
                ((ConfigInitializer) configCallback).initialize();
            }
        } else if (refreshed) {
            // The class lock keeps two refresh checks from reading and updating lastFetchTime at
            // the same time.
            synchronized (RemoteConfigHelper2.class) {
                logger.info("==> onFrcRefreshed");
                long longValue = getLongValue("");
                // A refresh always runs while the stored value is 0 or less. With 5 stored,
                // reading 5 skips the refresh, and reading 6 stores 6 and refreshes.
                if (lastFetchTime <= 0 || lastFetchTime != longValue) {
                    lastFetchTime = longValue;
                    ConfigCallback configCallback = RemoteConfigHelper2.callback;
                    if (configCallback != null) {
                        ((ConfigInitializer) configCallback).refresh();
                    }
                }
            }
        }
    }

    /**
     * This interface declares no methods. Callers cast the callback to ConfigInitializer before
     * calling it.
     */
    public interface ConfigCallback {
    }
}
