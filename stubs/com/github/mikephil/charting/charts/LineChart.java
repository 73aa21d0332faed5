// Stand-in for MPAndroidChart's LineChart: draws each series as a plain polyline, no axes or legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import chart.Series;
import chart.SeriesSet;

public class LineChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private SeriesSet data;
    /** The y value drawn at the top when the data stays under it. */
    public float axisMaximum;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setData(SeriesSet data) {
        this.data = data;
        invalidate();
    }

    public SeriesSet getData() {
        return data;
    }

    public SeriesSet getLineData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.seriesList == null) {
            return;
        }
        float xMax = 1;
        for (Series series : data.seriesList) {
            for (float[] p : series.points) {
                xMax = Math.max(xMax, p[0]);
            }
        }
        float yMax = Math.max(Math.max(axisMaximum, data.yMax), 1e-6f);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        for (Series series : data.seriesList) {
            path.reset();
            for (int i = 0; i < series.points.size(); i++) {
                float[] p = series.points.get(i);
                float x = getPaddingLeft() + w * p[0] / xMax;
                float y = getPaddingTop() + h * (1 - Math.min(p[1] / yMax, 1f));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(series.color);
            canvas.drawPath(path, paint);
        }
    }
}
