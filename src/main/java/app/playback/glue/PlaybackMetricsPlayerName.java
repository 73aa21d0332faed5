/*
 * Sets the fixed player name on a PlaybackMetrics builder and returns that same builder for
 * chaining.
 */
package app.playback.glue;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsPlayerName {

    public static PlaybackMetrics.Builder applyPlayerName(PlaybackMetrics.Builder builder) {
        return builder.setPlayerName("ExoPlayerLib");
    }
}
