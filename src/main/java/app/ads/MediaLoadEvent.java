/*
 * Packages one media-load analytics event so a listener set can replay it to each listener. invoke
 * casts the stored values back to their real types and passes them, with the listener, to c0.
 */
package app.ads;

import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;

public final class MediaLoadEvent implements ListenerSet.Event {
    /**
     * Both fields are typed as Object, so invoke throws ClassCastException if mediaLoadData is not
     * a MediaLoadData.
     */
    public final Object eventTime;
    public final Object mediaLoadData;

    public MediaLoadEvent(AnalyticsListener.EventTime eventTime, Object mediaLoadData) {
        this.eventTime = eventTime;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public final void invoke(Object obj) {
        DefaultAnalyticsCollector.c0((AnalyticsListener.EventTime) this.eventTime, (MediaLoadData) this.mediaLoadData, (AnalyticsListener) obj);
    }
}
