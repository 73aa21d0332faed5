package ora.lib.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.device.DensityUtil;

/**
 * The countdown ring of the interstitial loading dialog: an arc from the top, sweepAngle degrees
 * (0 to 360) clockwise, over a faint full track. The dialog's animator sets sweepAngle and redraws.
 */
public class InterstitialRingAnimView extends View {
    public int sweepAngle = 360;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public InterstitialRingAnimView(Context context) {
        this(context, null);
    }

    public InterstitialRingAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = DensityUtil.dpToPx(3f);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth() / 2f;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(rect, 0f, 360f, false, trackPaint);
        canvas.drawArc(rect, -90f, sweepAngle, false, ringPaint);
    }
}
