package app.rx.streams;

/**
 * A stream that subscribers can subscribe to.
 */
public interface Source<T> {
    void subscribe(Subscriber<? super T> subscriber);
}
