package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * One step of a vertical timeline: a marker in the middle, with a line to the row above (e) and
 * one to the row below (f). Call b() after changing e or f.
 */
public class TimelineView extends View {
    /** Draw the line above the marker. */
    public boolean e = true;
    /** Draw the line below the marker. */
    public boolean f = true;

    private Drawable marker;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        b();
    }

    /** Redraws with the current line flags. */
    public void b() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float cx = getPaddingLeft() + width / 2f;
        float cy = getHeight() / 2f;
        int size = Math.min(width, getHeight()) / 2;
        if (e) {
            canvas.drawLine(cx, 0, cx, cy - size / 2f, linePaint);
        }
        if (f) {
            canvas.drawLine(cx, cy + size / 2f, cx, getHeight(), linePaint);
        }
        if (marker != null) {
            marker.setBounds((int) (cx - size / 2f), (int) (cy - size / 2f), (int) (cx + size / 2f), (int) (cy + size / 2f));
            marker.draw(canvas);
        }
    }
}
