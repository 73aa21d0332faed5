/*
 * Adapts an ExoPlayer ListenerSet event; invoke only casts the received listener to
 * AnalyticsListener, so any other listener type throws ClassCastException.
 */
package app.ads;

import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

public final class ConsumerCallback implements ListenerSet.Event {
    public Object state;
    public final Object target;

    public ConsumerCallback(AnalyticsListener.EventTime method, Object target) {
        this.target = target;
    }

    @Override
    public void invoke(Object value) {
        ((AnalyticsListener) value).getClass();
    }
}
