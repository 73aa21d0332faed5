package app.playback.glue;

import io.bidmachine.utils.lazy.LazyValue;

import mediautil.ListenerList;

/**
 * first and second must already have the types that get() casts them to, or get throws
 * ClassCastException.
 */
public final class LazyValueBinding implements ListenerList.Event, LazyValue {
    public final Object first;
    public final Object second;

    @Override
    public Object get() {
        return io.bidmachine.c_2.d_2.k((io.bidmachine.c_2.d_2)this.first, (io.bidmachine.c_2)this.second);
    }

    @Override
    public void invoke(Object object) {
        ((EventSink) object).getClass();
    }

    public LazyValueBinding(Object first, Object second) {
        super();
        this.first = first;
        this.second = second;
    }
}
