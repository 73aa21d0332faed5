package chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.device.DensityUtil;
import browser.web.file.ora.R;

/**
 * Draws the battery current history as a line scaled to its own range, for the widget bitmaps.
 */
public final class BatteryChartDrawable {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Float> values = new ArrayList<>();
    private int width;
    private int height;

    public BatteryChartDrawable(Context context) {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DensityUtil.dpToPx(1.5f));
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setData(List<Float> data) {
        values.clear();
        if (data != null) {
            values.addAll(data);
        }
    }

    public void draw(Canvas canvas) {
        if (values.size() < 2 || width <= 0 || height <= 0) {
            return;
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (Float v : values) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        // A flat history is drawn across the middle.
        float range = max - min;
        float inset = linePaint.getStrokeWidth();
        float usable = height - 2 * inset;
        float step = (float) width / (values.size() - 1);
        Path path = new Path();
        for (int i = 0; i < values.size(); i++) {
            float y = range == 0f ? height / 2f : inset + usable * (1f - (values.get(i) - min) / range);
            if (i == 0) {
                path.moveTo(0f, y);
            } else {
                path.lineTo(i * step, y);
            }
        }
        canvas.drawPath(path, linePaint);
    }
}
