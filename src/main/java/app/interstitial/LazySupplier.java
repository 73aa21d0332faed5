/*
 * Computes a Supplier's value on the first get() and caches it, with creation guarded by this
 * instance's monitor.
 */
package app.interstitial;

import java.util.function.Supplier;

public final class LazySupplier<T> implements Supplier<T> {
    public T value;
    /**
     * Whether the value is cached depends on this flag alone, so a null result is cached too. If
     * the supplier throws, the flag stays false and the next get() tries again.
     */
    public volatile boolean initialized;
    public final Supplier<T> supplier;

    public LazySupplier(Supplier<T> supplier) {
        this.initialized = false;
        this.supplier = supplier;
    }

    @Override
    public final T get() {
        // Double-checked locking: the supplier runs at most once
        if (!this.initialized) {
            LazySupplier lazySupplier = this;
            synchronized (lazySupplier) {
                if (!this.initialized) {
                    this.value = this.supplier.get();
                    this.initialized = true;
                }
            }
        }
        return this.value;
    }
}
