/*
 * Disposable that holds its action in an atomic reference and treats a null value as disposed.
 */
package disposables;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {

    private static final long serialVersionUID = 6537757548749041217L;

    public ReferenceDisposable(Object value) {
        super((T) value);
    }

    @Override
    public final void dispose() {
        // The plain read skips the swap once disposed. getAndSet then gives the non-null action to
        // only one of several racing callers, so it runs at most once.
        if (get() != null) {
            Runnable action = (Runnable) getAndSet(null);
            if (action != null) {
                action.run();
            }
        }
    }

    public final boolean isDisposed() {
        return get() == null;
    }
}
