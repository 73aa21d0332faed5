/*
 * Carries two untyped values whose roles depend on the method called. execute expects an Uploader
 * and a map from String keys to Integer counts. get expects a Throwable and a URLConnection.
 * invoke expects an event time and playback parameters.
 */
package scheduling;

import io.bidmachine.ApiRequest;
import io.bidmachine.media3.common.PlaybackParameters;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.utils.lazy.LazyValue;

import metrics.LogEventDropped;
import sync.CriticalSectionGuard;

import java.net.URLConnection;
import java.util.Map;
import java.util.Set;

public final class RecordFailuresTask implements CriticalSectionGuard.CriticalSection, LazyValue, ListenerSet.Event
{
    public final Object first;
    public final Object second;

    public RecordFailuresTask(Object first, Object second)
    {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object execute()
    {
        Uploader uploader = (Uploader) this.first;
        Map map = (Map) this.second;
        uploader.getClass();
        // Each entry records its count as dropped with reason INVALID_PAYLOD, keyed by the entry's
        // String key. An empty map records nothing. A null value throws NullPointerException when
        // it is unboxed.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet())
        {
            uploader.dropMetrics.recordFailure(((Integer) entry.getValue()).intValue(), LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
        }
        return null;
    }

    @Override
    public final Object get()
    {
        return ApiRequest.a((Throwable) this.first, (URLConnection) this.second);
    }

    @Override
    public final void invoke(Object listener)
    {
        DefaultAnalyticsCollector.s0((AnalyticsListener.EventTime) this.first, (PlaybackParameters) this.second, (AnalyticsListener) listener);
    }
}
