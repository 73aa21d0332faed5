package com.welvelix.common.runtimepermissionguide.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The switch the permission guide shows being turned on. progress (0..1) moves the thumb from off
 * to on while animating; the colours turn from grey to the accent as it goes.
 */
public final class ToggleView extends View {
    private static final int OFF_TRACK = 0xFFB0B0B0;
    private static final int OFF_THUMB = 0xFF868686;
    private static final int ON_TRACK = 0xFF9FC3FF;
    private static final int ON_THUMB = 0xFF3D7EFF;

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();
    public boolean animating;
    public boolean checked;
    public float progress;

    public ToggleView(Context context) {
        this(context, null);
    }

    public ToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(OFF_TRACK);
        thumbPaint.setColor(OFF_THUMB);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        trackPaint.setColor(blend(OFF_TRACK, ON_TRACK, this.progress));
        thumbPaint.setColor(blend(OFF_THUMB, ON_THUMB, this.progress));
        invalidate();
    }

    private static int blend(int from, int to, float f) {
        int a = (int) (((from >>> 24) & 0xFF) + (((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * f);
        int r = (int) (((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * f);
        int g = (int) (((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * f);
        int b = (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float thumbRadius = h / 2f;
        float trackHeight = h * 0.6f;
        trackRect.set(0, (h - trackHeight) / 2f, w, (h + trackHeight) / 2f);
        canvas.drawRoundRect(trackRect, trackHeight / 2f, trackHeight / 2f, trackPaint);
        // Checked without an animation shows the thumb at the end.
        float position = animating ? progress : (checked ? 1f : 0f);
        float cx = thumbRadius + (w - 2 * thumbRadius) * position;
        canvas.drawCircle(cx, h / 2f, thumbRadius, thumbPaint);
    }
}
