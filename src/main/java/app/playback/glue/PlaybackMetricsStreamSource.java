/*
 * Writes the given stream source value into a PlaybackMetrics builder in place and returns
 * nothing.
 */
package app.playback.glue;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsStreamSource {

    public static void applyStreamSource(PlaybackMetrics.Builder builder, int value) {
        builder.setStreamSource(value);
    }
}
