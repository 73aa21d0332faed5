package app.config2;

import analytics.AnalyticsTracker;
import analytics.EventParams;


import app.config2.api.GlobalConfigApi;
import app.core3.Logger2;
import detector.GlobalJsConfig;

public final class JsConfigManager {
    public static volatile JsConfigManager instance;
    // The global config fetch (ads5.ActionRunnable 4) asks this repository's api which host to use.
    public final ConfigRepository configRepository = new ConfigRepository();
    // Parsed global config held in memory; dropped when a new one is stored.
    public GlobalJsConfig cachedGlobalConfig;

    static {
        // Reads the logger's default tag; the value is not used.
        String tag = Logger2.defaultTag;
    }

    /**
     * Lazy singleton with double-checked locking; the volatile field ensures the second null check
     * sees a fully constructed instance.
     */
    public static JsConfigManager getInstance() {
        if (instance == null) {
            synchronized (JsConfigManager.class) {
                if (instance == null) {
                    instance = new JsConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Passes the code under the key "error_code", with the tracker, for the event
     * "get_js_config_failed".
     */
    public static void reportJsConfigError(String errorCode) {
        AnalyticsTracker.getInstance().trackEvent("get_js_config_failed", EventParams.of("error_code", errorCode));
    }

    /** Where the global config comes from. */
    public static final class ConfigRepository {
        public final GlobalConfigApi api = new GlobalConfigApi();
    }
}
