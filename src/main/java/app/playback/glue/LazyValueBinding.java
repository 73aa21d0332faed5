/*
 * Pairs two values so that get, the lazy-value contract, casts them to io.bidmachine.c_2.d_2 and
 * io.bidmachine.c_2, passes them to the static d_2.k and returns its result. Nothing is cached, so
 * every get repeats the casts and the call. Its listener-set invoke only casts the listener.
 */
package app.playback.glue;

import io.bidmachine.utils.lazy.LazyValue;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class LazyValueBinding implements ListenerSet.Event, LazyValue {
    public final Object first;
    public final Object second;

    @Override
    public Object get() {
        return io.bidmachine.c_2.d_2.k((io.bidmachine.c_2.d_2)this.first, (io.bidmachine.c_2)this.second);
    }

    @Override
    public void invoke(Object object) {
        ((AnalyticsListener) object).getClass();
    }

    public LazyValueBinding(Object first, Object second) {
        super();
        this.first = first;
        this.second = second;
    }
}
