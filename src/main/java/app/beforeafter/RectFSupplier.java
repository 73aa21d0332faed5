/*
 * Factory for the RectF pool in RenderBuffers; each get returns a new empty RectF.
 */
package app.beforeafter;

import android.graphics.RectF;

import java.util.function.Supplier;

public final class RectFSupplier implements Supplier {
    @Override
    public final Object get() {
        return new RectF();
    }
}
