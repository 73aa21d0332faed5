/*
 * Carries two untyped values whose meaning depends on which interface method is called. execute
 * treats them as an Uploader and an Iterable of persisted events. invoke treats them as an
 * analytics event time and a String. Calling the method that doesn't match the objects passed in
 * throws ClassCastException.
 */
package scheduling;

import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import sync.CriticalSectionGuard;

public final class EventDispatch implements CriticalSectionGuard.CriticalSection, ListenerSet.Event
{
    public final Object first;
    public final Object second;

    public EventDispatch(Object first, Object second)
    {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object execute()
    {
        Uploader uploader = (Uploader) this.first;
        Iterable iterable = (Iterable) this.second;
        uploader.eventStore.recordPersistedEvents(iterable);
        return null;
    }

    @Override
    public final void invoke(Object listener)
    {
        DefaultAnalyticsCollector.X((AnalyticsListener.EventTime) this.first, (String) this.second, (AnalyticsListener) listener);
    }
}
