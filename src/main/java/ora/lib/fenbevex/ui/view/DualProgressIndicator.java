/*
 * Draws a progress bar with a second, rounded bar painted over the base bar. The second bar's
 * length comes from a secondaryProgress value held in this class.
 */
package ora.lib.fenbevex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import browser.web.file.ora.R;

import progress.BaseProgressBar;

import compat.ColorResolver;

public class DualProgressIndicator extends BaseProgressBar {

    public final Paint paint;
    /**
     * Kept here rather than in the base class, on the same scale as getMax().
     */
    public int secondaryProgress = 0;

    public DualProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.paint = new Paint();
        this.paint.setColor(ColorResolver.getColor(context, R.color.progress_foreground_blue));
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
    }

    @Override
    public void setSecondaryProgress(int progress) {
        this.secondaryProgress = progress;
        // invalidate schedules a new onDraw, so the new length shows on the next frame.
        invalidate();
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer math that multiplies before dividing to keep precision: width 300, progress 40
        // and max 100 give 120 px; getMax() must be above zero.
        int secondaryRectRight = this.getWidth() * this.secondaryProgress / this.getMax();
        // Half the height as the corner radius gives fully rounded ends.
        float radius = this.getHeight() / 2F;
        canvas.drawRoundRect(0, 0, secondaryRectRight, this.getHeight(), radius, radius, this.paint);
    }
}
