package common;

import core.ConfigProxy;

/**
 * The app-wide settings file, "main", which also holds launch_times and install_time.
 */
public final class AppConfigStore {
    public static final ConfigProxy CONFIG = new ConfigProxy("main");

    private AppConfigStore() {
    }
}
