package app.remoteconfig;

/**
 * What ConfigInitializer is built with: ConfigBundle, the manager, the user profile and the ready listener.
 */
public interface ConfigComponent {
}
