package config;

/**
 * A loaded configuration and its entries; ConfigHolder keeps one of each.
 */
public final class Config {
    public static final class Entry {
    }
}
