package app.remoteconfig;

/**
 * Told when remote config is ready; ConfigInitializer reaches the app's delegates through it.
 */
public interface RemoteConfigInitializer {
}
