/*
 * Carries an event time and a playback error under an event type, so one object can serve as an
 * event for either of the two ListenerSet types it implements. The type given at construction
 * picks the branch in invoke. 0 only casts the listener to the exoplayer2 AnalyticsListener. Any
 * other value forwards the time, the error and the media3 listener to DefaultAnalyticsCollector.w.
 */
package app.playback.glue;

import io.bidmachine.media3.common.PlaybackException;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsErrorEvent implements com.google.android.exoplayer2.util.ListenerSet.Event, ListenerSet.Event {
    public final int eventType;
    public final Object eventTime;
    public final Object error;

    @Override
    public void invoke(Object object) {
        switch(this.eventType) {
            case 0: {
                ((com.google.android.exoplayer2.analytics.AnalyticsListener) object).getClass();
                return;
            }
            default:
                // Whenever eventType is not 0, eventTime must be a media3 EventTime and error a
                // PlaybackException, or these casts throw ClassCastException.
                DefaultAnalyticsCollector.w((AnalyticsListener.EventTime)this.eventTime, (PlaybackException)this.error,
                        (AnalyticsListener)object);
                return;
        }
    }

    public AnalyticsErrorEvent(int type, Object object, Object param) {
        super();
        this.eventType = type;
        this.eventTime = object;
        this.error = param;
    }
}
