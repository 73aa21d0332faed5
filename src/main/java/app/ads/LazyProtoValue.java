/*
 * Pairs a name with a protobuf message. As a LazyValue, get hands both to a static bidmachine
 * helper; as a listener-set event, it only calls getClass on the listener.
 */
package app.ads;

import com.explorestack.protobuf.MessageOrBuilder;

import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import io.bidmachine.e1_2;
import io.bidmachine.utils.lazy.LazyValue;

public final class LazyProtoValue implements ListenerSet.Event, LazyValue {
    public final Object name;
    public final Object proto;

    public LazyProtoValue(Object name, Object proto) {
        this.name = name;
        this.proto = proto;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).getClass();
    }

    @Override
    public final Object get() {
        // Nothing is cached: each get call recomputes from the two fields.
        return e1_2.a((String) this.name, (MessageOrBuilder) this.proto);
    }
}
