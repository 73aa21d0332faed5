/*
 * Keeps only the value passed to its constructor, because the event time and time arguments are
 * accepted but not stored. invoke only casts the listener to AnalyticsListener.
 */
package app.playback.glue;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class ValueHolderEvent implements ListenerSet.Event {
    public final Object value;

    public void invoke(Object object) {
        ((AnalyticsListener) object).getClass();
    }

    public ValueHolderEvent(AnalyticsListener.EventTime eventTime, Object value, long time) {
        super();
        this.value = value;
    }
}
