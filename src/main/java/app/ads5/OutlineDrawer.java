/*
 * Drawing state for an outline around a view, plus a runnable that redraws that view when it is
 * posted.
 */
package app.ads5;

import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public final class OutlineDrawer {
    public boolean enabled;
    public Paint paint;
    public Path path;
    public View view;
    public int color = 0;
    public int animationStep = 0;
    public boolean postScheduled = false;
    public boolean visible = true;
    public final InvalidateRunnable invalidateRunnable = new InvalidateRunnable();

    public final class InvalidateRunnable implements Runnable {
        @Override // java.lang.Runnable
        public final void run() {
            // The flag is reset before invalidating, so another redraw can be scheduled from here
            // on. postInvalidate may be called from any thread, and a null view skips the redraw.
            OutlineDrawer.this.postScheduled = false;
            View view = OutlineDrawer.this.view;
            if (view != null) {
                view.postInvalidate();
            }
        }
    }
}
