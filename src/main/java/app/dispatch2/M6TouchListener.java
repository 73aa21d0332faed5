/*
 * A touch listener whose result comes from the static M6.a, which decides whether the touch is
 * consumed.
 */
package app.dispatch2;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.M6;

public final class M6TouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        return M6.a(v, motionEvent);
    }
}
