package app.dispatch2;

import android.view.MotionEvent;
import android.view.View;

import com.welvelix.thvideoplayer.activity.PlayerControlPresenter;


/**
 * 按分发码处理触摸事件的 OnTouchListener。
 */
public final class SwitchTouchListener implements View.OnTouchListener {

    public final int kind;
    public final Object target;

    /**
     * 构造 SwitchTouchListener。
     *
     * @param target 接收事件的实例。
     * @param kind   分发码。
     */
    public SwitchTouchListener(Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Called when a touch event is dispatched to a view.
     *
     * @param view  The view the touch event has been dispatched to.
     * @param event The MotionEvent object containing full information about
     *              the event.
     * @return True if the listener has consumed the event, false otherwise.
     */
    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        int caseCode = kind;
        View viewC = view;
        MotionEvent eventC = event;
        Object ref = target;
        // 0 (InMobi w3_2 touch) was an SDK internal that no app code creates.
        {
            PlayerControlPresenter selfC = (PlayerControlPresenter) ref;
            {
                // Every event, whatever its action, resets the presenter and returns true. The
                // view's own onTouchEvent therefore never receives it.
                selfC.reset();
                return true;
            }
        }
    }
}
