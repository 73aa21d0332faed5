package detectconfig;

/**
 * The media detector's settings. The one switch is the debug mode (TabWebView sets it from the
 * debug setting): the detector then logs every detection step and keeps a debug log. The detector
 * reads it as debugEnabled and as enabled.
 */
public final class MediaDetectConfig {
    public final boolean debugEnabled;
    public final boolean enabled;

    public static final class Builder {
        public boolean enableNetwork;
    }

    public MediaDetectConfig(Builder builder) {
        this.debugEnabled = builder.enableNetwork;
        this.enabled = builder.enableNetwork;
    }
}
