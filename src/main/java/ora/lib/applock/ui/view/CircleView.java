/*
 * Draws a circle outline in a color taken from a styled attribute. setCircleColor can change the
 * color later and triggers a repaint. The paint is built once in the constructor and reused by
 * every onDraw.
 */
package ora.lib.applock.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.eventbus.index.AttrIds;
import app.device.DensityUtil;

public class CircleView extends View {
    public int circleColor;
    public final Paint paint;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.singleId, 0, 0);

        try {
            // Reads index 0 of the one-attribute array. When the attribute is unset, the default
            // -1 is 0xFFFFFFFF, opaque white.
            this.circleColor = typedArray.getColor(0, -1);
        } finally {
            // Recycling in finally returns the TypedArray even if reading the color throws.
            typedArray.recycle();
        }

        Paint circlePaint = new Paint();
        this.paint = circlePaint;
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(DensityUtil.dpToPx(context, 1.5f));
        circlePaint.setColor(this.circleColor);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int width = this.getWidth();
        // Both center coordinates come from the width. Integer division means a 101 px wide view
        // gets center 50 and radius 48.5, with the circle pulled in 2 px from the edge.
        float center = (float) (width / 2);
        canvas.drawCircle(center, center, width / 2.0f - 2.0f, this.paint);
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
        this.paint.setColor(color);
        // invalidate schedules a new onDraw, which uses the recolored paint.
        this.invalidate();
    }
}
