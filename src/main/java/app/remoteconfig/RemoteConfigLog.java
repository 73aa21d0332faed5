package app.remoteconfig;

import app.core3.Logger2;

/**
 * Central logging class for Firebase Remote Config Provider.
 */
public final class RemoteConfigLog {
    public static final Logger2 logger = new Logger2("FirebaseRemoteConfigProvider");
}
