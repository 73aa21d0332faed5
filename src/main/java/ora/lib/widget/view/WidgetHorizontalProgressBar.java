package ora.lib.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.device.DensityUtil;

/**
 * The storage widget's usage bar, drawn to a bitmap. The filled part takes the red, orange or
 * green drawable as the storage gets full (from 90 % and from 70 %).
 */
public class WidgetHorizontalProgressBar extends View {
    private int percent;
    private Drawable fill;

    public WidgetHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int percent, Drawable red, Drawable orange, Drawable green) {
        this.percent = Math.max(0, Math.min(100, percent));
        this.fill = this.percent >= 90 ? red : this.percent >= 70 ? orange : green;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unbounded specs (the off-screen render) take the widget's bar size.
        setMeasuredDimension(resolveSize(DensityUtil.dpToPx(240f), widthMeasureSpec),
                resolveSize(DensityUtil.dpToPx(8f), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (fill == null) {
            return;
        }
        fill.setBounds(0, 0, getWidth() * percent / 100, getHeight());
        fill.draw(canvas);
    }
}
