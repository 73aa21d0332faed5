package ora.lib.networkspeed.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import gauge.GaugeColorResetListener;
import gauge.GaugeRedrawListener;
import gauge.GaugeValueEndListener;
import gauge.GaugeValueUpdateListener;

/**
 * The speed test dial: a 270 degree arc with a pointer and the current reading under it. Readings
 * are in units of 2^20 bit/s; the scale is stretched at its low end (marks 0, 1, 5, 10, 20, 30,
 * 50, 75, 100), as speeds mostly sit there. pointerAngle is the pointer's turn from straight up
 * (-135 is the zero mark).
 */
public class GaugeView extends View {
    private static final float[] MARKS = {0, 1, 5, 10, 20, 30, 50, 75, 100};

    public enum SpeedMode {
        Download, Upload
    }

    /** Told when the opening animation is over; the screen then starts the test. */
    public interface Callback {
    }

    public Callback callback;
    public long animationDuration = 1000L;
    /** Arc drawn by the opening sweep (animated through value), 270 once it is over. */
    public float sweepAngle;
    public float value;
    public float pointerAngle = -135.0f;
    public float currentValue;
    public String valueText = "0";
    public String unitText = "";
    public boolean isValueAnimating;
    public boolean isResetAnimating;
    /** The arc and pointer show the colour of the running step. */
    public boolean isHighlighted;
    public int contentAlpha;
    public final int defaultColor = Color.GRAY;
    public final int downloadColor = 0xFF1E88E5;
    public final int uploadColor = 0xFF8E24AA;
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointerCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private ValueAnimator valueAnimator;

    public GaugeView(Context context) {
        this(context, null);
    }

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{arcPaint, trackPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(10 * density);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        trackPaint.setColor(Color.LTGRAY);
        arcPaint.setColor(defaultColor);
        pointerPaint.setColor(defaultColor);
        pointerPaint.setStrokeWidth(4 * density);
        pointerPaint.setStrokeCap(Paint.Cap.ROUND);
        pointerCenterPaint.setColor(defaultColor);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListener(Callback callback) {
        this.callback = callback;
    }

    /** The arc angle (0 to 270) of a reading. */
    public float valueToAngle(float reading) {
        float step = 270.0f / (MARKS.length - 1);
        if (reading <= 0) {
            return 0;
        }
        for (int i = 1; i < MARKS.length; i++) {
            if (reading <= MARKS[i]) {
                return step * (i - 1 + (reading - MARKS[i - 1]) / (MARKS[i] - MARKS[i - 1]));
            }
        }
        return 270.0f;
    }

    /** Fades the reading and marks in after the opening sweep. */
    public static void onAlphaAnimationUpdate(GaugeView view, ValueAnimator animation) {
        view.contentAlpha = (Integer) animation.getAnimatedValue();
        view.invalidate();
    }

    /** The opening animation is over: the dial shows zero. */
    public static void resetAnimation(GaugeView view) {
        view.sweepAngle = 270.0f;
        view.contentAlpha = 255;
        view.currentValue = 0;
        view.pointerAngle = -135.0f;
        view.valueText = "0";
        view.postInvalidate();
    }

    /** Moves the pointer to a new speed (bit/s) in the colour of the step. */
    public void updateSpeed(long speed, SpeedMode mode) {
        float target = speed / 1048576.0f;
        int color = mode == SpeedMode.Download ? downloadColor : uploadColor;
        isHighlighted = true;
        arcPaint.setColor(color);
        pointerPaint.setColor(color);
        pointerCenterPaint.setColor(color);
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofFloat(currentValue, target);
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(new GaugeValueUpdateListener(this));
        valueAnimator.addListener(new GaugeValueEndListener(this, target));
        isValueAnimating = true;
        valueAnimator.start();
    }

    /** Swings the pointer back to zero and the colours back to the resting grey. */
    public void resetPointer() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        currentValue = 0;
        valueText = "0";
        valueAnimator = ValueAnimator.ofFloat(pointerAngle, -135.0f);
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(new GaugeRedrawListener(this));
        valueAnimator.addListener(new GaugeColorResetListener(this, -135.0f));
        isResetAnimating = true;
        valueAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float inset = trackPaint.getStrokeWidth();
        float radius = size / 2f - inset;
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = Math.max(value, sweepAngle);
        // The dial starts at the bottom left (135 degrees) and runs clockwise.
        canvas.drawArc(arcBounds, 135, sweep, false, trackPaint);
        float reached = Math.min(sweep, pointerAngle + 135.0f);
        if (reached > 0) {
            canvas.drawArc(arcBounds, 135, reached, false, arcPaint);
        }
        textPaint.setAlpha(contentAlpha);
        textPaint.setTextSize(radius / 9f);
        for (int i = 0; i < MARKS.length; i++) {
            double angle = Math.toRadians(135 + 270.0 / (MARKS.length - 1) * i);
            float r = radius * 0.78f;
            canvas.drawText(String.valueOf((int) MARKS[i]), cx + (float) (r * Math.cos(angle)),
                    cy + (float) (r * Math.sin(angle)) + textPaint.getTextSize() / 3, textPaint);
        }
        // The pointer: pointerAngle 0 is straight up.
        double pointer = Math.toRadians(pointerAngle - 90);
        float length = radius * 0.6f;
        canvas.drawLine(cx, cy, cx + (float) (length * Math.cos(pointer)), cy + (float) (length * Math.sin(pointer)), pointerPaint);
        canvas.drawCircle(cx, cy, pointerPaint.getStrokeWidth() * 2, pointerCenterPaint);
        textPaint.setTextSize(radius / 4f);
        canvas.drawText(valueText, cx, cy + radius * 0.55f, textPaint);
        textPaint.setTextSize(radius / 8f);
        canvas.drawText(unitText, cx, cy + radius * 0.75f, textPaint);
    }
}
