/*
 * Contract for adding, removing, and removing-then-disposing Disposable items.
 */
package disposable;

import disposables.Disposable;

public interface DisposableContainer {
    boolean add(Disposable disposable);

    boolean remove(Disposable disposable);

    boolean removeAndDispose(Disposable disposable);
}
