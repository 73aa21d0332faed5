/*
 * A touch listener whose result comes from the static za_2.a, which decides whether the touch is
 * consumed.
 */
package app.dispatch2;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.za_2;

public final class ZaTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return za_2.a(view, event);
    }
}
