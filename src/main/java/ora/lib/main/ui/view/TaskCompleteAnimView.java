package ora.lib.main.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "task done" animation of the result screens: a ring closes, then a check mark is drawn in it.
 * The listener is told when it has finished, and the screen then shows its result.
 */
public class TaskCompleteAnimView extends View {
    private static final long DURATION_MS = 900;

    /**
     * Told that the animation has ended. The screens name the callback in several ways; whichever
     * one an implementation overrides is the one called, the others hand on to the next.
     */
    public interface TaskCompleteAnimViewListener {
        default void onTaskCompleteAnimEnd(TaskCompleteAnimView view) {
            onAnimationEnd(view);
        }

        default void onAnimationEnd(TaskCompleteAnimView view) {
            onAnimationComplete(view);
        }

        default void onAnimationComplete(TaskCompleteAnimView view) {
        }
    }

    public interface Listener extends TaskCompleteAnimViewListener {
    }

    public interface AnimEndListener extends TaskCompleteAnimViewListener {
    }

    public interface AnimListener extends TaskCompleteAnimViewListener {
    }

    public interface TaskCompleteListener extends TaskCompleteAnimViewListener {
    }

    public TaskCompleteAnimViewListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path checkPath = new Path();
    private float progress;
    private ValueAnimator animator;

    public TaskCompleteAnimView(Context context) {
        this(context, null);
    }

    public TaskCompleteAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
    }

    public void setTaskCompleteAnimViewListener(TaskCompleteAnimViewListener listener) {
        this.listener = listener;
    }

    public void playAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.onTaskCompleteAnimEnd(TaskCompleteAnimView.this);
                }
            }
        });
        animator.start();
    }

    // The screens start the animation under these names as well.
    public void startAnim() {
        playAnimation();
    }

    public void playCompleteAnimation() {
        playAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size / 16f;
        paint.setStrokeWidth(stroke);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = size / 2f - stroke;
        // First 60%: the ring; the rest: the check mark.
        float ring = Math.min(progress / 0.6f, 1f);
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, -90, 360 * ring, false, paint);
        if (progress > 0.6f) {
            checkPath.reset();
            checkPath.moveTo(cx - r * 0.45f, cy);
            checkPath.lineTo(cx - r * 0.1f, cy + r * 0.35f);
            checkPath.lineTo(cx + r * 0.5f, cy - r * 0.3f);
            PathMeasure measure = new PathMeasure(checkPath, false);
            Path drawn = new Path();
            measure.getSegment(0, measure.getLength() * (progress - 0.6f) / 0.4f, drawn, true);
            canvas.drawPath(drawn, paint);
        }
    }
}
