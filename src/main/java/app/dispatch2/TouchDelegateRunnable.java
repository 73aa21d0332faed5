package app.dispatch2;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;


/**
 * 携带两个引用与一个像素量的 Runnable：扩大视图触摸区域。
 */
public final class TouchDelegateRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final int padding;
    public final View view;

    /**
     * 构造扩大 target 触摸区域的 TouchDelegateRunnable。
     *
     * @param target   需要扩大触摸区域的视图。
     * @param delegate 设置 TouchDelegate 的视图。
     * @param padding  四周扩展的像素量。
     */
    public TouchDelegateRunnable(final View target, final View delegate, final int padding) {
        // Kind 1 selects the hit-area branch in run().
        kind = 1;
        this.target = target;
        this.padding = padding;
        this.view = delegate;
    }

    // The second constructor (InMobi w1_2.a forward) was an SDK internal that no app code creates.

    /**
     * 按分发码执行对应的动作。
     */
    @Override
    public final void run() {
        int caseCode = kind;
        View delegateView = view;
        int paddingPx = padding;
        Object ref = target;
        if (caseCode == 0x1) {
            // Target holds the view to enlarge.
            View targetView = (View) ref;
            View delegateB = delegateView;
            int paddingB = paddingPx;
            {
                Rect rect = new Rect();
                // getHitRect reports bounds in the parent's coordinates, which TouchDelegate
                // expects, so the delegate view must be that parent. Before layout, the rect is
                // empty.
                targetView.getHitRect(rect);
                // Each side grows by padding. With padding 10, a hit rect of 0,0,48,48 becomes
                // -10,-10,58,58.
                rect.left -= paddingB;
                rect.top -= paddingB;
                rect.right += paddingB;
                rect.bottom += paddingB;

                TouchDelegate touchDelegate = new TouchDelegate(rect, targetView);
                // A view holds only one TouchDelegate, so this replaces any delegate set earlier.
                delegateB.setTouchDelegate(touchDelegate);
            }
        }
    }
}
