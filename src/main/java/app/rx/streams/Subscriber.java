package app.rx.streams;

/**
 * Receives a stream's items; onSubscribe comes first, then items, then at most one of onError
 * and onComplete.
 */
public interface Subscriber<T> {
    void onSubscribe(Subscription subscription);

    void onNext(T value);

    void onError(Throwable error);

    void onComplete();
}
