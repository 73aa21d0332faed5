/*
 * Captures an event time and an error so a listener set can pass both, with each listener, to a
 * static method of the media3 analytics collector.
 */
package app.ads;

import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import java.io.Serializable;

public final class ExceptionEventInvoker implements ListenerSet.Event {
    public final Object eventTime;
    /**
     * Stored as Serializable but cast to Exception in invoke; any other Serializable value fails
     * there.
     */
    public final Serializable exception;

    public ExceptionEventInvoker(AnalyticsListener.EventTime eventTime, Serializable exception) {
        this.eventTime = eventTime;
        this.exception = exception;
    }

    @Override
    public final void invoke(Object obj) {
        DefaultAnalyticsCollector.k((AnalyticsListener.EventTime) this.eventTime, (Exception) this.exception, (AnalyticsListener) obj);
    }
}
