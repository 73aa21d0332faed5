package app.config;

import app.core3.Logger2;

/** Weather module settings read at boot; locationSettings bounds how long a location lookup may take. */
public final class Config {
    public static final Logger2 LOG = Logger2.create(Config.class);

    private Config() {
    }

    public static final class BootConfig {
        public static final BootConfig instance = new BootConfig();

        public final Settings settings = new Settings();
    }

    public static final class Settings {
        public final LocationSettings locationSettings = new LocationSettings();
    }

    public static final class LocationSettings {
        /** A lookup with no fix from GPS or network after this long reports no location. */
        public final long timeoutMillis = 20000L;
    }
}
