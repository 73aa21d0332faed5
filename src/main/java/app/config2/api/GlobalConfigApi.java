package app.config2.api;

import app.core3.Logger2;

/** The global detect config's server: the main host, or the test host when useTestServer is set. */
public final class GlobalConfigApi {
    public static final Logger2 logger = new Logger2("GlobalConfigApi");

    public boolean useTestServer;
}
