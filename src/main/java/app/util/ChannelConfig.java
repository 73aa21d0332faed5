package app.util;

/** The distribution channel this build was made for; 0 is the global (Google Play) build. */
public final class ChannelConfig {
    public static final int channelId = 0;

    private ChannelConfig() {
    }
}
