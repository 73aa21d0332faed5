/*
 * Holds two unrelated builder helpers. One stamps a fixed player version string on a
 * PlaybackMetrics builder and returns it, and the other marks a JobInfo builder as expedited.
 */
package app.playback.glue;

import android.app.job.JobInfo;
import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsVersionHelper {

    public static PlaybackMetrics.Builder applyPlayerVersion(PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("2.19.1");
    }

    public static void applyExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }
}
