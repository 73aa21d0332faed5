/*
 * Factory for the Matrix pool in RenderBuffers; each get returns a new identity Matrix.
 */
package app.beforeafter;

import android.graphics.Matrix;

import java.util.function.Supplier;

public final class MatrixSupplier implements Supplier {
    @Override
    public final Object get() {
        return new Matrix();
    }
}
