/*
 * Sets track state 0 on a TrackChangeEvent builder, changing it in place.
 */
package app.playback.glue;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeState {

    public static void applyTrackState(TrackChangeEvent.Builder builder) {
        builder.setTrackState(0);
    }
}
