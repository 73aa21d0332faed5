/*
 * Captures an analytics event time and device info so a listener set can later pass both, with
 * each listener, to a static method of the media3 analytics collector.
 */
package app.ads;

import io.bidmachine.media3.common.DeviceInfo;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventInvoker implements ListenerSet.Event {
    public final Object eventTime;
    /**
     * Typed Object, so invoke casts back; a deviceInfo that is not a DeviceInfo throws
     * ClassCastException only when the event fires.
     */
    public final Object deviceInfo;

    public AnalyticsEventInvoker(AnalyticsListener.EventTime eventTime, Object deviceInfo) {
        this.eventTime = eventTime;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public final void invoke(Object obj) {
        DefaultAnalyticsCollector.j0((AnalyticsListener.EventTime) this.eventTime, (DeviceInfo) this.deviceInfo, (AnalyticsListener) obj);
    }
}
