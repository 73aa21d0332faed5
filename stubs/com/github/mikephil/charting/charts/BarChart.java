// Stand-in for MPAndroidChart's BarChart: draws stacked bars, y grid lines with their labels and the x labels; no touch, zoom or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import chartcomponents.ChartComponent;
import chartcomponents.HorizontalAxis;
import chartcomponents.VerticalAxis;
import chartdata.StackedBarData;
import chartdata.StackedBarEntry;

public class BarChart extends View {
    private final HorizontalAxis xAxis = new HorizontalAxis();
    private final VerticalAxis axisLeft = new VerticalAxis();
    private final VerticalAxis axisRight = new VerticalAxis();
    private final ChartComponent description = new ChartComponent();
    private final ChartComponent legend = new ChartComponent();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private StackedBarData data;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(StackedBarData data) {
        this.data = data;
    }

    public StackedBarData getData() {
        return data;
    }

    public HorizontalAxis getXAxis() {
        return xAxis;
    }

    public VerticalAxis getAxisLeft() {
        return axisLeft;
    }

    public VerticalAxis getAxisRight() {
        return axisRight;
    }

    public ChartComponent getDescription() {
        return description;
    }

    public ChartComponent getLegend() {
        return legend;
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setFitBars(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
        setClickable(enabled);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.dataSet.entries.isEmpty()) {
            return;
        }
        float textHeight = paint.getTextSize() * 1.5f;
        float left = getPaddingLeft() + (axisLeft.enabled ? paint.getTextSize() * 5 : 0);
        float top = getPaddingTop() + textHeight / 2;
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom() - (xAxis.enabled ? textHeight : 0);
        float max = axisLeft.axisMinimum;
        for (StackedBarEntry entry : data.dataSet.entries) {
            max = Math.max(max, entry.positiveSum > 0 ? entry.positiveSum : entry.y);
        }
        if (max <= axisLeft.axisMinimum) {
            max = axisLeft.axisMinimum + 1;
        }
        float span = max - axisLeft.axisMinimum;
        if (axisLeft.enabled) {
            int count = Math.max(axisLeft.labelCount, 1);
            for (int i = 0; i <= count; i++) {
                float value = axisLeft.axisMinimum + span * i / count;
                float y = bottom - (bottom - top) * i / count;
                paint.setColor(axisLeft.gridColor);
                canvas.drawLine(left, y, right, y, paint);
                paint.setColor(axisLeft.textColor);
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(axisLeft.valueFormatter.getFormattedValue(value), left - 4, y + paint.getTextSize() / 3, paint);
            }
        }
        int n = data.dataSet.entries.size();
        float slot = (right - left) / n;
        float barWidth = slot * Math.min(data.barWidth, 1f);
        for (int i = 0; i < n; i++) {
            StackedBarEntry entry = data.dataSet.entries.get(i);
            float cx = left + slot * (i + 0.5f);
            float[] values = entry.values != null ? entry.values : new float[]{entry.y};
            float base = 0;
            for (int k = 0; k < values.length; k++) {
                float from = entry.ranges != null && k < entry.ranges.length ? entry.ranges[k].from : base;
                float to = entry.ranges != null && k < entry.ranges.length ? entry.ranges[k].to : base + values[k];
                base = to;
                paint.setColor(data.dataSet.colors.isEmpty() ? 0xFF1E88E5 : data.dataSet.colors.get(k % data.dataSet.colors.size()));
                canvas.drawRect(cx - barWidth / 2, bottom - (bottom - top) * (to - axisLeft.axisMinimum) / span,
                        cx + barWidth / 2, bottom - (bottom - top) * (from - axisLeft.axisMinimum) / span, paint);
            }
            if (xAxis.enabled) {
                paint.setColor(xAxis.textColor);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(xAxis.valueFormatter.getFormattedValue(entry.x), cx, getHeight() - getPaddingBottom() - paint.getTextSize() / 3, paint);
            }
        }
    }
}
