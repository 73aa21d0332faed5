package app.analytics;

/**
 * Tag for the app-index log lines.
 */
public final class PlaylistView {
    public static String getTag() {
        return "AppIndexReporter";
    }
}
