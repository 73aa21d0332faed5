package ora.lib.main.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.ui.listener2.ProgressBarUpdateListener;

/**
 * The thin bar on the landing screens. It moves to a target percentage over a given time while the
 * app open ad loads; progress is 0 to 100.
 */
public class LandingProgressBar extends View {
    /** Set by the running animation (ProgressBarUpdateListener), which then invalidates the view. */
    public float progress;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ValueAnimator animator;

    public LandingProgressBar(Context context) {
        this(context, null);
    }

    public LandingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#E0E0E0"));
        barPaint.setColor(Color.parseColor("#2F80ED"));
    }

    /**
     * Animates from the current progress to target over duration ms; onEnd (may be null) runs once the
     * bar gets there. A running animation is replaced.
     */
    public void animateTo(float target, long duration, Runnable onEnd) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        // Type 1 casts the target to this bar and copies the animated value into progress.
        animator.addUpdateListener(new ProgressBarUpdateListener(this, 1));
        if (onEnd != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onEnd.run();
                }
            });
        }
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A thin bar: 6dp high unless the layout fixes the height.
        int defaultHeight = (int) (6 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float radius = height / 2f;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        float fraction = Math.max(0f, Math.min(100f, progress)) / 100f;
        rect.right = getPaddingLeft() + width * fraction;
        canvas.drawRoundRect(rect, radius, radius, barPaint);
    }
}
