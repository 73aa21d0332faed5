package app.dispatch2;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.core3.Logger2;
import app.uiutil.DateTimeUtils;

import com.inmobi.media.Ba;
import com.inmobi.media.w1_2;

/**
 * 携带两个引用与一个像素量的 Runnable：扩大视图触摸区域，或转发给 {@code w1_2.a}。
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
    public TouchDelegateRunnable(final AppCompatImageView target, final View delegate, final int padding) {
        // Kind 1 selects the hit-area branch in run(). The other constructor sets 0.
        kind = 1;
        this.target = target;
        this.padding = padding;
        this.view = delegate;
    }

    /**
     * 构造转发给 {@code w1_2.a} 的 TouchDelegateRunnable。
     *
     * @param host     接收调用的实例。
     * @param delegate 传递的视图。
     * @param padding  传递的像素量。
     */
    public TouchDelegateRunnable(final w1_2 host, final Ba delegate, final int padding) {
        kind = 0;
        target = host;
        view = delegate;
        this.padding = padding;
    }

    /**
     * 按分发码执行对应的动作。
     */
    @Override
    public final void run() {
        int caseCode = kind;
        View delegateView = view;
        int paddingPx = padding;
        Object ref = target;
        if (caseCode == 0x0) {
            w1_2.a((w1_2) ref, (Ba) delegateView, paddingPx);
        } else {
            // Only the first constructor reaches here, so target holds the AppCompatImageView.
            View targetView = (View) ref;
            View delegateB = delegateView;
            int paddingB = paddingPx;
            {
                Logger2 logger = DateTimeUtils.LOGGER;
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
