/*
 * FrameLayout that claims every touch event reaching its own onTouchEvent. Touches that no child
 * handles stop here and do not fall through to views behind it.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchConsumingFrameLayout extends FrameLayout {
    /**
     * Returning true even for ACTION_DOWN makes this view the receiver for the rest of each
     * unhandled gesture.
     */
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return true;
    }

    public TouchConsumingFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    public TouchConsumingFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
