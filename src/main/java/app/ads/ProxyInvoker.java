/*
 * Listener-set event that only calls getClass on each listener; the constructor keeps value, drops
 * eventInfo and leaves target null.
 */
package app.ads;

import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class ProxyInvoker implements ListenerSet.Event {
    public Object target;
    public final Object value;

    public ProxyInvoker(AnalyticsListener.EventTime eventInfo, Object value) {
        this.value = value;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).getClass();
    }
}
