/*
 * Holds one Disposable in an atomic reference; dispose delegates to DisposableHelper, and
 * isDisposed compares the held value by identity with DISPOSED.
 */
package disposable;

import java.util.concurrent.atomic.AtomicReference;

import disposables.Disposable;

public final class ReferenceDisposable extends AtomicReference<Disposable> implements Disposable {
    private static final long serialVersionUID = -754898800686245608L;

    @Override // disposables.Disposable
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    public final boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }
}
