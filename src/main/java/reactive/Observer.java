/*
 * Receiver of a subscription handle, items, an error, or a completion signal.
 */
package reactive;

import disposables.Disposable;

public interface Observer<T> {
    void onComplete();

    void onError(Throwable th);

    void onNext(T t);

    void onSubscribe(Disposable disposable);
}
