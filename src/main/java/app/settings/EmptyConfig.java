package app.settings;

/**
 * Configuration subtype that adds nothing to its base.
 */
public final class EmptyConfig extends BaseConfig {
}
