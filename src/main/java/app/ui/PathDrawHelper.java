/*
 * Holds the paint, path and flags for drawing a path on a view, plus a task that redraws that
 * view.
 */
package app.ui;

import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public final class PathDrawHelper {

    public View view;
    public int mode;
    public Paint paint;
    public int alpha = 0;
    public boolean pending = false;
    public boolean visible = true;

    public boolean enabled = true;
    public Path path;

    public final Runnable invalidateTask = new Runnable() {
        @Override
        public final void run() {
            // Cleared first so pending reads false once the redraw is posted; postInvalidate may
            // be called off the UI thread.
            PathDrawHelper.this.pending = false;
            if (PathDrawHelper.this.view != null) {
                PathDrawHelper.this.view.postInvalidate();
            }
        }
    };
}
