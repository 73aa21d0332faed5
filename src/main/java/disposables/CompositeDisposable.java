package disposables;

import java.util.ArrayList;
import java.util.List;

import disposable.DisposableContainer;

import errors.FatalErrors;

import exceptions.CompositeException;

import errors.ExceptionWrapper;
import internal.ProbingHashSet;

/**
 * A thread-safe container of disposables. Once it is disposed, disposables added
 * afterwards are disposed immediately.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Volatile so the unlocked checks in dispose, remove and add see a dispose done on another
     * thread; the only write happens under the lock.
     */
    public volatile boolean disposed;
    /**
     * Created on the first add and set to null once disposed; read and written only while holding
     * this object's lock.
     */
    public ProbingHashSet<Disposable> disposables;

    @Override
    public void dispose() {
        // 无锁快速判断：其他线程可能已经 disposed 过了
        if (disposed) {
            return;
        }

        ProbingHashSet<Disposable> set;
        // 加锁，不能是多个线程同时删除
        synchronized (this) {
            if (disposed) {
                return;
            }
            // The flag is set and the set detached under the lock; the elements are disposed after
            // the lock is released, so their dispose code never runs while it is held.
            disposed = true;
            set = disposables;
            disposables = null;
        }

        // dispose
        if (set != null) {
            Object[] array = set.keys;
            List<Throwable> errors = null;
            // The key array has empty slots, and the instanceof test skips them along with any
            // non-Disposable value.
            for (Object element : array) {
                if (element instanceof Disposable) {
                    try {
                        ((Disposable) element).dispose();
                    } catch (Throwable e) {
                        FatalErrors.throwIfFatal(e);
                        // Failures are collected so every element still gets disposed; a single
                        // error is rethrown wrapped, several as one CompositeException.
                        if (errors == null) {
                            errors = new ArrayList<>();
                        }
                        errors.add(e);
                    }
                }
            }
            if (errors != null) {
                if (errors.size() == 1) {
                    throw ExceptionWrapper.wrap(errors.get(0));
                }
                throw new CompositeException(errors);
            }
        }
    }

    @Override
    public boolean remove(Disposable disposables) {
        if (disposables == null) throw new NullPointerException("disposables is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }
            ProbingHashSet<Disposable> set = this.disposables;
            if (set == null) {
                return false;
            }
            // 删除操作：开放寻址查找
            Object[] keys = set.keys;
            int mask = set.mask;
            // Any other formula would start the probe at a slot where the element was not stored,
            // and remove would miss it.
            int hash = disposables.hashCode() * -1640531527;
            int pos = (hash ^ hash >>> 16) & mask;
            Object current = keys[pos];
            if (current == null) {
                return false;
            }
            if (!current.equals(disposables)) {
                do {
                    // Linear probing that wraps around through mask; reaching an empty slot means
                    // the element is absent.
                    pos = pos + 1 & mask;
                    current = keys[pos];
                    if (current == null) {
                        return false;
                    }
                } while (!current.equals(disposables));
            }
            // Only takes the element out of the set; it is not disposed here, removeAndDispose does that.
            set.removeEntry(pos, mask, keys);
        }
        return true;
    }

    @Override
    public boolean add(Disposable disposables) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    ProbingHashSet<Disposable> set = this.disposables;
                    if (set == null) {
                        set = new ProbingHashSet<>();
                        this.disposables = set;
                    }
                    set.add(disposables);
                    return true;
                }
            }
        }
        // Reached only when already disposed; false tells the caller the element was not kept.
        disposables.dispose();
        return false;
    }

    @Override
    public boolean removeAndDispose(Disposable disposables) {
        if (remove(disposables)) {
            disposables.dispose();
            return true;
        }
        return false;
    }
}
