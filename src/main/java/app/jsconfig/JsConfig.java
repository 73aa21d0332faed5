package app.jsconfig;

/** A site's detection script config as the config server sends it: its rules, tried in order. */
public final class JsConfig {
    public JsConfigEntry[] entries;
}
