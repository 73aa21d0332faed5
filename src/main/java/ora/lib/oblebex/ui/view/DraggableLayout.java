/*
 * A relative layout that fills itself from a subclass's layout and acts as its own touch listener,
 * so the view can be dragged inside its parent and, when released, either counts as a tap or
 * slides to the left or right screen edge. The public fields carry the touch state from DOWN
 * through MOVE to UP. Subclasses plug into fixed points: onTouchPrepare runs on every event, then
 * the drag, tap and snap hooks run as each action is handled.
 */
package ora.lib.oblebex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.device.AndroidUtils;

import app.device.DensityUtil;

public abstract class DraggableLayout extends RelativeLayout implements View.OnTouchListener {
    public float downRawX;
    public float downRawY;
    public float offsetX;
    public float offsetY;
    public float screenWidth;

    public DraggableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // initView runs inside the constructor, before a subclass's own fields are initialised, so
        // getLayoutId must not depend on them.
        initView();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        // The width is in pixels and is set only here.
        screenWidth = DensityUtil.dpToPx(AndroidUtils.getScreenWidthDp(getContext()));
        setOnTouchListener(this);
    }

    public abstract int getLayoutId();

    public float getScreenWidth() {
        return screenWidth;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The listener needs the view's layout params to be MarginLayoutParams, or this cast
        // throws.
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

        onTouchPrepare();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();

                // The offset keeps the grab point under the finger: view at x 100, touch at raw
                // 150 gives offsetX -50, so a finger at 250 places the view at 200.
                offsetX = v.getX() - downRawX;
                offsetY = v.getY() - downRawY;

                onDragStart();

                // Consuming DOWN is what makes MOVE and UP arrive here.
                return true;

            case MotionEvent.ACTION_MOVE:
                int viewWidth = v.getWidth();
                int viewHeight = v.getHeight();

                View viewParent = (View) v.getParent();
                int parentWidth = viewParent.getWidth();
                int parentHeight = viewParent.getHeight();

                float newX = event.getRawX() + offsetX;
                // Clamped between the margins: parent 1000 wide, view 200, margins 16 keeps newX
                // within 16 to 784.
                newX = Math.max(margin.leftMargin, newX);
                newX = Math.min(parentWidth - viewWidth - margin.rightMargin, newX);

                float newY = event.getRawY() + offsetY;
                newY = Math.max(margin.topMargin, newY);
                newY = Math.min(parentHeight - viewHeight - margin.bottomMargin, newY);

                // A zero-length animation sets x and y at once.
                v.animate().x(newX).y(newY).setDuration(0).start();

                onDragMove();

                return true;

            case MotionEvent.ACTION_UP:
                float upRawX = event.getRawX();
                float upRawY = event.getRawY();

                float upDx = upRawX - downRawX;
                float upDy = upRawY - downRawY;

                onDragEnd();

                // A release within 10 pixels of the press on both axes is a tap, so moving 6 by 8
                // taps while 12 by 0 snaps.
                if (Math.abs(upDx) < 10 && Math.abs(upDy) < 10) {
                    onTapped(v, upRawY);
                    return performClick();
                } else {
                    // The side comes from where the finger lifts, not from the view's centre: on a
                    // 1080 screen, lifting at 600 slides the view to x = 1080 minus its width.
                    if (upRawX > screenWidth / 2) {
                        v.animate().x(screenWidth - v.getWidth()).setDuration(200).start();
                        onSnapRight();
                    } else {
                        v.animate().x(0).setDuration(200).start();
                        onSnapLeft();
                    }
                }
                return true;
        }

        // Any other action, such as a cancel, goes to the view's own touch handling after
        // onTouchPrepare, with no drag-end hook called.
        return super.onTouchEvent(event);
    }

    public abstract void onTouchPrepare();

    public abstract void onDragStart();

    public abstract void onDragMove();

    public abstract void onDragEnd();

    public abstract void onTapped(View v, float y);

    public abstract void onSnapLeft();

    public abstract void onSnapRight();
}
