package reactive;

import app.rx.core.Flow;

/** A stream with backpressure: subscribers ask for items, and the operators buffer up to a size. */
public abstract class EventStream<T> extends Flow<T> {
    public static final int DEFAULT_BUFFER_SIZE = BaseFlowable.BUFFER_SIZE;
}
