package app.core3;

import java.util.ArrayDeque;
import java.util.function.Supplier;

/**
 * A pool of reusable scratch objects: obtain hands out a kept one or a new one from the supplier,
 * recycle (or release) gives it back. Callers reset what they receive.
 */
public final class LazyPool<T> {
    public final Supplier<?> supplier;
    private final ArrayDeque<T> free = new ArrayDeque<>();

    public LazyPool(Supplier<?> supplier) {
        this.supplier = supplier;
    }

    @SuppressWarnings("unchecked")
    public synchronized T obtain() {
        T item = free.poll();
        return item != null ? item : (T) supplier.get();
    }

    public synchronized void recycle(T item) {
        if (item != null) {
            free.push(item);
        }
    }

    public void release(T item) {
        recycle(item);
    }
}
