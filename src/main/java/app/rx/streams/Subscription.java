package app.rx.streams;

/**
 * The link between a source and one subscriber: the subscriber asks for items through it, or
 * cancels.
 */
public interface Subscription {
    void request(long n);

    void cancel();
}
