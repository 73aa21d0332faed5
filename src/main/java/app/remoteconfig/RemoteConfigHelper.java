/*
 * Reads the test_enabled flag from the app_remote_config LogTag store, false when unset;
 * ConfigValueReader passes it to KeyResolver.
 */
package app.remoteconfig;

import android.content.Context;

import app.core3.LogTag;

public final class RemoteConfigHelper {
    public static final LogTag remoteConfigStore = new LogTag("app_remote_config");

    public static boolean isTestEnabled(Context app) {
        return remoteConfigStore.getBoolean(app, "test_enabled", false);
    }
}
