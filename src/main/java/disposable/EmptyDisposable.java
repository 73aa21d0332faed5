package disposable;

import disposables.Disposable;

/**
 * Handed back when nothing was scheduled, so there is nothing to dispose.
 */
public enum EmptyDisposable implements Disposable {
    INSTANCE;

    @Override
    public void dispose() {
        // Nothing to release.
    }
}
