/*
 * Draws a rounded rectangle holding a ringed circle and a pie wedge that fills clockwise as
 * progress rises from 0 to 100. Colours, sizes, progress and start angle come from styled
 * attributes. The view keeps two colour sets, and the display flag picks which set onDraw and the
 * colour accessors use. onSizeChanged must run before the first draw because it builds the bounds
 * that onDraw reads. The view draws on a hardware layer so the CLEAR paint can cut out the ring's
 * centre.
 */
package ora.lib.oblebex.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.eventbus.index.AttrIds;

public class SectorProgressView extends View {
    public final Paint clearPaint;
    public final Paint primaryCenterPaint;
    public final Paint primaryBackgroundPaint;
    public final Paint primaryProgressPaint;
    public final Paint primaryRingPaint;
    public final Paint secondaryBackgroundPaint;
    public final Paint secondaryProgressPaint;
    public final Paint secondaryRingPaint;
    public RectF arcBounds;
    public RectF bounds;
    public final float cornerRadius;
    /**
     * True selects the primary colour set, false the secondary set.
     */
    public boolean display = true;
    public float progress;
    public final float radius;
    public final float ringWidth;
    /**
     * Stored with 270 added, so an attribute or setter value of 0 starts the wedge at 12 o'clock.
     * getStartAngle subtracts the offset again.
     */
    public float startAngle;
    public int primaryBackgroundColor;
    public int secondaryBackgroundColor;
    public int primaryProgressColor;
    public int secondaryProgressColor;

    public SectorProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The numeric indices are positions within AttrIds.elevenIds.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AttrIds.elevenIds, 0, 0);
        try {
            this.primaryBackgroundColor = a.getColor(0, 0xcc000000);
            this.secondaryBackgroundColor = a.getColor(1, 0xcc000000);
            this.primaryProgressColor = a.getColor(7, 0xcc000000);
            this.secondaryProgressColor = a.getColor(8, 0xcc000000);
            this.progress = a.getFloat(5, 0.0f);
            this.startAngle = a.getFloat(4, 0.0f) + 270.0f;
            // Pixel sizes default to 1 dp, 8 dp and 10 dp, rounded by dpToPx.
            this.ringWidth = a.getDimensionPixelSize(10, dpToPx(1.0f));
            this.cornerRadius = a.getDimensionPixelSize(6, dpToPx(8.0f));
            this.radius = a.getDimensionPixelSize(9, dpToPx(10.0f));
            this.primaryBackgroundPaint = new Paint(1);
            this.primaryBackgroundPaint.setColor(this.primaryBackgroundColor);
            this.secondaryBackgroundPaint = new Paint(1);
            this.secondaryBackgroundPaint.setColor(this.secondaryBackgroundColor);
            this.primaryProgressPaint = new Paint(1);
            this.primaryProgressPaint.setColor(this.primaryProgressColor);
            this.secondaryProgressPaint = new Paint(1);
            this.secondaryProgressPaint.setColor(this.secondaryProgressColor);
            this.primaryRingPaint = new Paint(1);
            this.primaryRingPaint.setColor(this.primaryProgressColor);
            this.secondaryRingPaint = new Paint(1);
            this.secondaryRingPaint.setColor(this.secondaryProgressColor);
            this.clearPaint = new Paint(1);
            this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            this.primaryCenterPaint = new Paint(1);
            this.primaryCenterPaint.setColor(this.primaryBackgroundColor);
        } finally {
            a.recycle();
        }
        // The hardware layer gives the view its own buffer, so the CLEAR circle clears only this
        // view's pixels.
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    public final int dpToPx(float dp) {
        // Rounds to the nearest pixel: density 2.75 and 1 dp give 2.75 + 0.5 = 3.25, cast to 3.
        return (int) ((getContext().getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    public int getBackgroundColor() {
        // Both colour getters return the value from whichever set display currently selects.
        return this.display ? this.primaryBackgroundColor : this.secondaryBackgroundColor;
    }

    public float getProgress() {
        return this.progress;
    }

    public int getProgressColor() {
        return this.display ? this.primaryProgressColor : this.secondaryProgressColor;
    }

    public float getStartAngle() {
        return this.startAngle - 270.0f;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = this.bounds.centerX();
        float centerY = this.bounds.centerY();
        if (this.display) {
            canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, this.primaryBackgroundPaint);
            canvas.drawCircle(centerX, centerY, this.radius + this.ringWidth, this.primaryRingPaint);
            // Cut the centre out of the ring before filling it again
            canvas.drawCircle(centerX, centerY, this.radius, this.clearPaint);
            canvas.drawCircle(centerX, centerY, this.radius, this.primaryCenterPaint);
            // The sweep is progress as a share of a full turn: progress 25 gives a 90-degree
            // wedge.
            canvas.drawArc(this.arcBounds, this.startAngle, (this.progress / 100.0f) * 360.0f, true, this.primaryProgressPaint);
            return;
        }
        // The secondary set skips the refill, so its wedge is drawn over the transparent hole left
        // by the CLEAR circle.
        canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, this.secondaryBackgroundPaint);
        canvas.drawCircle(centerX, centerY, this.radius + this.ringWidth, this.secondaryRingPaint);
        canvas.drawCircle(centerX, centerY, this.radius, this.clearPaint);
        canvas.drawArc(this.arcBounds, this.startAngle, (this.progress / 100.0f) * 360.0f, true, this.secondaryProgressPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both bounds and arcBounds are rebuilt on every size change and read by onDraw.
        this.bounds = new RectF(0.0f, 0.0f, w, h);
        float centerX = this.bounds.centerX();
        float centerY = this.bounds.centerY();
        // The wedge's box reaches 2 px past the inner radius on each side: radius 30 about centre
        // 50,50 gives 18,18 to 82,82.
        this.arcBounds = new RectF((centerX - this.radius) - 2.0f, (centerY - this.radius) - 2.0f, (this.radius + centerX) + 2.0f, (this.radius + centerY) + 2.0f);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The superclass call also sets the view's own background. The colour is then stored in
        // the active set only.
        super.setBackgroundColor(color);
        if (this.display) {
            this.primaryBackgroundColor = color;
            this.primaryBackgroundPaint.setColor(color);
        } else {
            this.secondaryBackgroundColor = color;
            this.secondaryBackgroundPaint.setColor(color);
        }
        invalidate();
        requestLayout();
    }

    public void setDisplayPrimary(boolean show) {
        // Switching sets only changes which stored colours are used; neither set's colours change.
        this.display = show;
        invalidate();
        requestLayout();
    }

    public void setProgress(float newProgress) {
        // No clamping is applied: values outside 0–100 give sweeps below 0 or beyond a full turn.
        this.progress = newProgress;
        invalidate();
        requestLayout();
    }

    public void setProgressColor(int color) {
        // Updates only the active set's progress colour. The ring paints keep the colours set in
        // the constructor.
        if (this.display) {
            this.primaryProgressColor = color;
            this.primaryProgressPaint.setColor(color);
        } else {
            this.secondaryProgressColor = color;
            this.secondaryProgressPaint.setColor(color);
        }
        invalidate();
        requestLayout();
    }

    public void setStartAngle(float angle) {
        // Same 270 offset as the constructor, so setStartAngle(90) stores 360, which draws from 3
        // o'clock.
        this.startAngle = angle + 270.0f;
        invalidate();
        requestLayout();
    }
}
