package ui.appmanager;

import android.view.MotionEvent;
import android.view.View;


// Consumes every touch so views under the overlay don't receive it
public final class BlockingTouchListener implements View.OnTouchListener {
    /**
     * Returning true marks every touch as handled, so it never reaches the views underneath.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
