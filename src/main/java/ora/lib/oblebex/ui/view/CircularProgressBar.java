package ora.lib.oblebex.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import app.browser.web.DelayedUiTask;

/**
 * A progress ring. While indeterminate it sweeps to full and back again, one way every 1.5 s, as
 * long as it is shown (DelayedUiTask turns it round).
 */
public class CircularProgressBar extends View {
    public enum Direction { TO_RIGHT, TO_LEFT }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final float maxProgress = 100F;
    public float progress;
    public boolean indeterminate;
    public Direction direction = Direction.TO_RIGHT;
    public DelayedUiTask indeterminateModeChangeTask;
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
    }

    public static boolean isToRight(Direction direction) {
        return direction == Direction.TO_RIGHT;
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        handler.removeCallbacksAndMessages(null);
        indeterminateModeChangeTask = null;
        if (indeterminate && getVisibility() == VISIBLE) {
            indeterminateModeChangeTask = new DelayedUiTask(this, 1);
            handler.post(indeterminateModeChangeTask);
        } else if (animator != null) {
            animator.cancel();
        }
    }

    public void animateTo(float target, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The sweep runs only while the ring can be seen.
        if (indeterminate) {
            setIndeterminate(true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, -90F, 360F * progress / maxProgress, false, paint);
    }
}
