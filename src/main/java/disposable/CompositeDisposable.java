/*
 * Holds disposables that are disposed together, with a disposed flag that only ever turns on.
 * Items are added and removed under the object's lock. Once dispose runs, the list is detached and
 * each item is disposed outside the lock, and any later add disposes its argument at once instead
 * of storing it.
 */
package disposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import exceptions.CompositeException;

import disposables.Disposable;

import errors.FatalErrors;

import errors.ExceptionWrapper;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Created on the first add and set to null on dispose; duplicates are allowed.
     */
    public LinkedList disposables;
    public volatile boolean disposed;

    @Override // disposables.Disposable
    public final void dispose() {
        // The unlocked check of the volatile flag skips the lock on repeat calls; the flag is
        // checked again inside the lock so that only one caller goes on.
        if (this.disposed) {
            return;
        }
        LinkedList linkedList;
        ArrayList<Throwable> arrayList;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            linkedList = this.disposables;
            arrayList = null;
            this.disposables = null;
        }
        // Disposing outside the lock lets an item's dispose call back into this object without
        // blocking on it. Each failure goes to FatalErrors.throwIfFatal first; if that returns,
        // the failure is collected and the loop continues, so one failing item does not stop the
        // others.
        if (linkedList != null) {
            for (Disposable disposable : (List<Disposable>) linkedList) {
                try {
                    disposable.dispose();
                } catch (Throwable th) {
                    FatalErrors.throwIfFatal(th);
                    if (arrayList == null) {
                        arrayList = new ArrayList<>();
                    }
                    arrayList.add(th);
                }
            }
            if (arrayList != null) {
                // A single failure goes through ExceptionWrapper.wrap; two or more are
                // wrapped in one CompositeException.
                if (arrayList.size() == 1) {
                    throw ExceptionWrapper.wrap(arrayList.get(0));
                }
                throw new CompositeException(arrayList);
            }
        }
    }

    @Override // disposable.DisposableContainer
    public final boolean remove(Disposable disposable) {
        // Removes one occurrence and returns true only if it was present; returns false after
        // dispose, and throws on null.
        if (disposable == null) {
            throw new NullPointerException("Disposable item is null");
        }
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (!this.disposed) {
                LinkedList linkedList = this.disposables;
                if (linkedList != null && linkedList.remove(disposable)) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override // disposable.DisposableContainer
    public final boolean add(Disposable disposable) {
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    LinkedList linkedList = this.disposables;
                    if (linkedList == null) {
                        linkedList = new LinkedList<>();
                        this.disposables = linkedList;
                    }
                    linkedList.add(disposable);
                    return true;
                }
            }
        }
        disposable.dispose();
        return false;
    }

    @Override // disposable.DisposableContainer
    public final boolean removeAndDispose(Disposable disposable) {
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }
}
