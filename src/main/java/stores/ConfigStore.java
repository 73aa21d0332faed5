package stores;

/**
 * The store a connection config is created with.
 */
public final class ConfigStore {
}
