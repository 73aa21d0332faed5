package app.playback.glue;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class TimedEventDispatch implements ListenerSet.Event {
    public final AnalyticsListener.EventTime listener;
    public final int eventType;
    public final long timestamp;
    public final long bitrateEstimate;

    @Override
    public void invoke(Object o) {
        ((AnalyticsListener)o).onBandwidthEstimate(this.listener, this.eventType, this.timestamp, this.bitrateEstimate);
    }

    /**
     * A bandwidth estimate: load time in ms (eventType), bytes loaded (timestamp) and the estimated
     * bitrate (l2), all handed to the listener.
     */
    public TimedEventDispatch(AnalyticsListener.EventTime listener, int eventType, long timestamp, long l2) {
        super();
        this.listener = listener;
        this.eventType = eventType;
        this.timestamp = timestamp;
        this.bitrateEstimate = l2;
    }
}
