package setup;

/**
 * Made when a config is built; it holds nothing of its own.
 */
public final class ConfigSetup {
}
