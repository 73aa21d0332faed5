package app.config2.util;

import app.config2.JsConfigManager;

/** Reports a failed config fetch as the js-config failure event, with the reason as its code. */
public final class ConfigEventReporter {
    private static final ConfigEventReporter INSTANCE = new ConfigEventReporter();

    public static ConfigEventReporter getInstance() {
        return INSTANCE;
    }

    public void reportError(String reason) {
        JsConfigManager.reportJsConfigError(reason);
    }
}
