package app.config2;

import analytics.AnalyticsTracker;
import analytics.EventParams;


import app.core3.Logger2;

public final class JsConfigManager {
    public static volatile JsConfigManager instance;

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
}
