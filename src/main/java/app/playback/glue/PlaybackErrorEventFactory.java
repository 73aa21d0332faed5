/*
 * Returns a new, empty PlaybackErrorEvent builder on every call.
 */
package app.playback.glue;

import android.media.metrics.PlaybackErrorEvent;

public final class PlaybackErrorEventFactory {
    public static PlaybackErrorEvent.Builder createBuilder() {
        return new PlaybackErrorEvent.Builder();
    }
}
