/*
 * Factory for the Rect pool in RenderBuffers; each get returns a new empty Rect.
 */
package app.beforeafter;

import android.graphics.Rect;

import java.util.function.Supplier;

public final class RectSupplier implements Supplier {
    @Override
    public final Object get() {
        return new Rect();
    }
}
