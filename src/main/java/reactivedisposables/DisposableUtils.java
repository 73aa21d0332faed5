package reactivedisposables;

import java.util.concurrent.atomic.AtomicReference;

import disposable.DisposableHelper;

import disposables.Disposable;

/** DisposableHelper's dispose under the URL-edit presenter's name. */
public final class DisposableUtils {
    private DisposableUtils() {
    }

    public static boolean dispose(AtomicReference<Disposable> field) {
        return DisposableHelper.dispose(field);
    }
}
