/*
 * Static helper that cuts the given rectangle out of the canvas clip region.
 */
package app.dispatch2;

import android.graphics.Canvas;
import android.graphics.RectF;

public final class CanvasClip {

    public static void clipOutside(Canvas c, RectF outside) {
        c.clipOutRect(outside);
    }
}
