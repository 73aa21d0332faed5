/*
 * Returns a new empty LinkedHashSet on each call, as the collection factory for
 * Collectors.toCollection.
 */
package app.ui.listener;

import java.util.LinkedHashSet;
import java.util.function.Supplier;

public final class LinkedHashSetSupplier implements Supplier {
    @Override
    public final Object get() {
        return new LinkedHashSet();
    }
}
