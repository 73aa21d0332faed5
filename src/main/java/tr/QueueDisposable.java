package tr;

import disposables.Disposable;

/**
 * A subscription that also hands its upstream's values out as a queue, so a consumer can pull
 * them instead of being pushed each one.
 */
public interface QueueDisposable<T> extends Disposable {
    boolean offer(T value);

    T poll() throws Throwable;

    boolean isEmpty();

    void clear();
}
