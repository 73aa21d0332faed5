package ora.lib.common.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import ui.animation.MaskingAlphaUpdateListener;

/**
 * A plain overlay drawn in maskColor at maskAlpha (0 to 1). fadeTo animates the alpha and tells
 * the callback when it is done.
 */
public class MaskingView extends View {
    public float maskAlpha = 0f;
    public int maskColor = Color.BLACK;
    public Callback callback;

    public interface Callback {
        void onMaskAnimationEnd(float alpha);
    }

    public MaskingView(Context context) {
        super(context);
    }

    public MaskingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    public final void fadeTo(final float alpha, long durationMs) {
        ValueAnimator animator = ValueAnimator.ofFloat(maskAlpha, alpha);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new MaskingAlphaUpdateListener(this));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onMaskAnimationEnd(alpha);
                }
            }
        });
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskAlpha > 0f) {
            canvas.drawColor(Color.argb((int) (maskAlpha * 255), Color.red(maskColor), Color.green(maskColor), Color.blue(maskColor)));
        }
    }
}
