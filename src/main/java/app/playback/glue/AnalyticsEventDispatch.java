/*
 * Stores an event time and an int state under an event type, so it can act as an event for both
 * ListenerSet types it implements. In invoke, type 0 only casts the listener to the exoplayer2
 * AnalyticsListener. Every other type casts the time and the listener to their media3 types and
 * hands them, with the state, to DefaultAnalyticsCollector.r0.
 */
package app.playback.glue;

import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventDispatch implements com.google.android.exoplayer2.util.ListenerSet.Event, ListenerSet.Event {
    public final int eventType;
    public final Object eventTime;
    public final int state;

    @Override
    public void invoke(Object object) {
        switch (this.eventType) {
            case 0: {
                ((com.google.android.exoplayer2.analytics.AnalyticsListener) object).getClass();
                return;
            }
            default: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.eventTime;
                AnalyticsListener listener = (AnalyticsListener) object;
                DefaultAnalyticsCollector.r0(eventTime, this.state, listener);
                return;
            }
        }
    }

    /**
     * The argument order differs from the field order because the event type comes last. For
     * example, new AnalyticsEventDispatch(t, 3, 0) stores state 3 and takes the cast-only branch.
     */
    public AnalyticsEventDispatch(Object time, int state, int eventType) {
        super();
        this.eventType = eventType;
        this.eventTime = time;
        this.state = state;
    }
}
