/*
 * Holds three LazyPools of Matrix, RectF and Rect objects that the renderers share. Each object
 * taken must go back to the pool it came from, and the callers in BitmapRenderer set every object
 * before use.
 */
package app.beforeafter;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import app.core3.LazyPool;

public final class RenderBuffers {
    public final LazyPool<Matrix> matrices = new LazyPool<>(new MatrixSupplier());
    public final LazyPool<RectF> rectFs = new LazyPool<>(new RectFSupplier());
    public final LazyPool<Rect> rects = new LazyPool<>(new RectSupplier());

    public final Rect getRect() {
        return this.rects.obtain();
    }

    public final RectF getRectF() {
        return this.rectFs.obtain();
    }
}
