/*
 * Builds a vertical column of eight rounded colour swatches. Each swatch is 36dp square with 6dp
 * margins, inside 6dp padding. Each swatch's click handler receives this view and the swatch's
 * resolved colour int. setListener only stores the listener in the public field. ColorSwatchView
 * fills a rounded rectangle whose size comes from its measure specs.
 */
package ora.lib.screencheck.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import browser.web.file.ora.R;

import app.device.DensityUtil;

import app.palette.PaletteColorClickListener;

public class PaletteView extends LinearLayout {
    public PaletteListener listener;

    public PaletteView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        setOrientation(LinearLayout.VERTICAL);
        int dpToPx = DensityUtil.dpToPx(6);
        setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
        // The array order is the top-to-bottom order. The loop bound 8 must match the array
        // length, so adding a colour means changing both.
        int[] colors = new int[]{R.color.red, R.color.green, R.color.blue, R.color.pink, R.color.yellow, R.color.cyan, R.color.black, R.color.white};
        for (int j = 0; j < 8; j++) {
            int color = colors[j];
            ColorSwatchView colorSwatchView = new ColorSwatchView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(36), DensityUtil.dpToPx(36));
            int dpToPx2 = DensityUtil.dpToPx(6);
            layoutParams.setMargins(dpToPx2, dpToPx2, dpToPx2, dpToPx2);
            colorSwatchView.setLayoutParams(layoutParams);
            // The resource id is resolved to a colour int first, so both the swatch and the click
            // handler receive the colour value rather than the id.
            int rgb = getContext().getColor(color);
            colorSwatchView.setColor(rgb);
            addView(colorSwatchView);
            colorSwatchView.setOnClickListener(new PaletteColorClickListener(this, rgb));
        }
    }

    public void setListener(PaletteListener paletteListener) {
        listener = paletteListener;
    }

    public static final class ColorSwatchView extends View {
        public final Paint paint;
        public final RectF bounds;

        /**
         * The radius is computed once, when the class loads.
         */
        public static final int cornerRadius = DensityUtil.dpToPx(6);

        @Override
        public final void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawRoundRect(this.bounds, (float) cornerRadius, (float) cornerRadius, this.paint);
        }

        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The size comes from the spec sizes and left and top stay 0. Under the 36dp layout
            // params, both edges become 36dp in pixels.
            this.bounds.right = (float) MeasureSpec.getSize(widthMeasureSpec);
            this.bounds.bottom = (float) MeasureSpec.getSize(heightMeasureSpec);
        }

        public void setColor(int value) {
            this.paint.setColor(value);
            invalidate();
        }

        public ColorSwatchView(Context context) {
            super(context, null, 0);
            this.bounds = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
            this.paint = new Paint();
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setAntiAlias(true);
            this.paint.setColor(-16777216);
            invalidate();
        }
    }

    public interface PaletteListener {
    }
}
