package app.rx;

import app.rx.core.Flow;

/**
 * A stream built on an upstream stream, e.g. one that moves its subscription to another thread.
 */
public abstract class AbstractFlow<T, R> extends reactive.EventStream<R> {
    public final Flow<T> source;

    public AbstractFlow(Flow<T> source) {
        if (source == null) {
            throw new NullPointerException("source is null");
        }
        this.source = source;
    }
}
