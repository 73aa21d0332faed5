/*
 * Callbacks for a single Collection result: subscription, success or error.
 */
package reactive;

import java.util.Collection;

import disposables.Disposable;

public interface CollectionObserver<T> {
    void onError(Throwable th);

    void onSubscribe(Disposable disposable);

    void onSuccess(Collection t);
}
