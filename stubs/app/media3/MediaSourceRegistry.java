// Stand-in for ExoPlayer's MediaSourceList (package-private in the library): its per-source listener hands load and DRM events on to the player's analytics collector.
package app.media3;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;

public final class MediaSourceRegistry {
    public final AnalyticsCollector eventListener;

    public MediaSourceRegistry(AnalyticsCollector eventListener) {
        this.eventListener = eventListener;
    }

    /** The listener of one source; the tasks it posts reach the collector through outer. */
    public final class ForwardingEventListener {
        public final MediaSourceRegistry outer = MediaSourceRegistry.this;
    }
}
