package ora.lib.main.ui.view;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.device.DensityUtil;
import app.ui.listener2.RingAnimUpdateListener;

/**
 * The ring on the engine start screen: an arc from the top that grows clockwise while the engine
 * "initialises". Angles are in degrees, 0 to 360.
 */
public class InitEngineRingAnimView extends View {
    /** The arc's sweep; the running animation (RingAnimUpdateListener) sets it and redraws. */
    public float ringProgress;
    /** The sweep last drawn, where the next animation starts from. */
    public float currentAngle;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ValueAnimator animator;

    public InitEngineRingAnimView(Context context) {
        this(context, null);
    }

    public InitEngineRingAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = DensityUtil.dpToPx(8f);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#E0E0E0"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(Color.parseColor("#2F80ED"));
    }

    /** Moves the arc from one sweep to another; a running move is replaced. */
    public void animateAngle(float from, float to, long durationMs, TimeInterpolator interpolator) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(durationMs);
        animator.setInterpolator(interpolator != null ? interpolator : new LinearInterpolator());
        animator.addUpdateListener(new RingAnimUpdateListener(this, 1));
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = DensityUtil.dpToPx(160f);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = ringPaint.getStrokeWidth() / 2f;
        float side = Math.min(getWidth(), getHeight());
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        rect.set(left + half, top + half, left + side - half, top + side - half);
        canvas.drawOval(rect, trackPaint);
        currentAngle = ringProgress;
        canvas.drawArc(rect, -90f, ringProgress, false, ringPaint);
    }
}
