/*
 * Turns every touch event on the view into a performClick call and consumes it.
 */
package app.oblebex.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class DownloadsTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        view.performClick();
        return true;
    }
}
