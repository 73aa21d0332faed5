package com.welvelix.common.runtimepermissionguide.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ripple behind the permission guide's switch: a highlight that pulses while highlighting,
 * and a ring that grows with fraction (0..1) while the panel shows.
 */
public final class RippleView extends View {
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean highlighting;
    public boolean showPanel;
    private float fraction;
    private int hlAlpha;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        highlightPaint.setColor(0xFF3D7EFF);
        ripplePaint.setColor(0xFF3D7EFF);
        ripplePaint.setStyle(Paint.Style.STROKE);
        ripplePaint.setStrokeWidth(4f);
    }

    public void setFraction(float fraction) {
        this.fraction = Math.max(0f, Math.min(1f, fraction));
        invalidate();
    }

    public void setHlAlpha(int alpha) {
        this.hlAlpha = Math.max(0, Math.min(255, alpha));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        if (highlighting) {
            highlightPaint.setAlpha(hlAlpha);
            canvas.drawCircle(cx, cy, maxRadius * 0.6f, highlightPaint);
        }
        if (showPanel && fraction > 0f) {
            ripplePaint.setAlpha((int) (255 * (1f - fraction)));
            canvas.drawCircle(cx, cy, maxRadius * fraction, ripplePaint);
        }
    }
}
