/*
 * Draws a waiting indicator made of a rounded background, a ring of eight short arcs and an
 * optional centred icon, in one of two colour and icon sets picked by displayPrimary. The
 * constructor reads colours, sizes, icons and the ring's rotation from styled attributes and
 * builds one paint per colour. onSizeChanged must run before onDraw, since it builds the
 * rectangles that drawing uses. Each setter changes only the set now on show and then asks for a
 * redraw and a new layout.
 */
package ora.lib.oblebex.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.eventbus.index.AttrIds;

import androidx.core.content.res.ResourcesCompat;

public class WaitingProgressView extends View {
    public final Paint primaryBackgroundPaint;
    public final Paint secondaryBackgroundPaint;
    public final Paint primaryProgressPaint;
    public final Paint secondaryProgressPaint;
    public int primaryBackgroundColor;
    public int secondaryBackgroundColor;
    public int primaryProgressColor;
    public int secondaryProgressColor;
    /**
     * This flag picks which of the paired colours, paints and icons the getters, setters and
     * onDraw use.
     */
    public boolean displayPrimary = true;
    public RectF bounds;
    public RectF arcBounds;
    public final float cornerRadius;
    public final float arcRadius;
    public final int primaryIconResId;
    public final int secondaryIconResId;
    /**
     * The stored angle has 270 added because Canvas angles start at the positive x axis and turn
     * clockwise, so 270 puts angle zero at the top.
     */
    public float startAngle;

    public WaitingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources.Theme theme = context.getTheme();
        // Attributes are read by index into AttrIds.elevenIds, so each index here must match that
        // array's order.
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, AttrIds.elevenIds, 0, 0);
        try {
            // A colour that is missing falls back to the same default int.
            primaryBackgroundColor = typedArray.getColor(0, -872415232);
            secondaryBackgroundColor = typedArray.getColor(1, -872415232);
            primaryProgressColor = typedArray.getColor(7, -872415232);
            secondaryProgressColor = typedArray.getColor(8, -872415232);

            // Sizes come back rounded to whole pixels, and the defaults go from dp to pixels
            // through dpToPx.
            cornerRadius = typedArray.getDimensionPixelSize(6, dpToPx(8.0f));
            arcRadius = typedArray.getDimensionPixelSize(9, dpToPx(10.f));
            // Both progress paints share one stroke width.
            float strokeWidth = typedArray.getDimensionPixelSize(10, dpToPx(1.0f));
            // An icon id of 0 means no icon, and onDraw then draws none.
            primaryIconResId = typedArray.getResourceId(2, 0);
            secondaryIconResId = typedArray.getResourceId(3, 0);
            startAngle = 270.0f + typedArray.getFloat(4, 0.0f);

            primaryBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            primaryBackgroundPaint.setColor(primaryBackgroundColor);

            secondaryBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            secondaryBackgroundPaint.setColor(secondaryBackgroundColor);

            // The stroke style with butt caps makes each arc end exactly at its sweep limits, with
            // no rounded overhang.
            primaryProgressPaint = new Paint();
            primaryProgressPaint.setAntiAlias(true);
            primaryProgressPaint.setStrokeCap(Paint.Cap.BUTT);
            primaryProgressPaint.setColor(primaryProgressColor);
            primaryProgressPaint.setStyle(Paint.Style.STROKE);
            primaryProgressPaint.setStrokeWidth(strokeWidth);

            secondaryProgressPaint = new Paint();
            secondaryProgressPaint.setAntiAlias(true);
            secondaryProgressPaint.setStrokeCap(Paint.Cap.BUTT);
            secondaryProgressPaint.setColor(secondaryProgressColor);
            secondaryProgressPaint.setStyle(Paint.Style.STROKE);
            secondaryProgressPaint.setStrokeWidth(strokeWidth);

            setLayerType(LAYER_TYPE_HARDWARE, null);
        } finally {
            // Recycling in finally runs even if one of the reads throws.
            typedArray.recycle();
        }
    }

    public final int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 1 dp at density 1.5 gives 1.5 + 0.5 = 2.
        return (int) (dp * density + 0.5f);
    }

    public int getBackgroundColor() {
        return displayPrimary ? primaryBackgroundColor : secondaryBackgroundColor;
    }

    public int getProgressColor() {
        return displayPrimary ? primaryProgressColor : secondaryProgressColor;
    }

    public float getStartAngle() {
        // The +270 offset comes off again, so the value read can be given back to setStartAngle.
        return startAngle - 270.0f;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until this first runs, bounds and arcBounds are null.
        bounds = new RectF(0, 0, w, h);

        float centerX = bounds.centerX();
        float centerY = bounds.centerY();
        // The arcs sit on a square centred in the view with sides of 2 × (arcRadius + 2): a 100 by
        // 100 view with arcRadius 30 gives 18, 18, 82, 82.
        arcBounds = new RectF(
                centerX - arcRadius - 2,
                centerY - arcRadius - 2,
                centerX + arcRadius + 2,
                centerY + arcRadius + 2
        );
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (displayPrimary) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, primaryBackgroundPaint);
            // Eight arcs of 22.5 degrees set 45 degrees apart leave equal gaps between them, so
            // with no angle attribute the first arc runs from 292.5 to 315 degrees. useCenter is
            // false, so each draws only its stroke.
            for (int i = 0; i < 8; i++) {
                float arcStartAngle = startAngle + i * 45 + 22.5f;
                canvas.drawArc(arcBounds, arcStartAngle, 22.5f, false, primaryProgressPaint);
            }
            Resources resources = getResources();
            // The drawable is looked up again on every draw.
            Drawable primaryIcon = primaryIconResId != 0 ? ResourcesCompat.getDrawable(resources, primaryIconResId, null) : null;
            if (primaryIcon != null) {
                // The icon keeps its intrinsic size, centred and truncated to whole pixels, with
                // no scaling to the view.
                int iconLeft = (int) (bounds.centerX() - (primaryIcon.getIntrinsicWidth() / 2.0f));
                int iconTop = (int) (bounds.centerY() - (primaryIcon.getIntrinsicHeight() / 2.0f));
                int iconRight = (int) (bounds.centerX() + (primaryIcon.getIntrinsicWidth() / 2.0f));
                int iconBottom = (int) (bounds.centerY() + (primaryIcon.getIntrinsicHeight() / 2.0f));

                primaryIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
                primaryIcon.draw(canvas);
            }
        } else {
            // This branch mirrors the primary one using the secondary paints and icon.
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, secondaryBackgroundPaint);
            for (int i = 0; i < 8; i++) {
                float arcStartAngle = startAngle + i * 45 + 22.5f;
                canvas.drawArc(arcBounds, arcStartAngle, 22.5f, false, secondaryProgressPaint);
            }
            Resources resources = getResources();
            Drawable secondaryIcon = secondaryIconResId != 0 ? ResourcesCompat.getDrawable(resources, secondaryIconResId, null) : null;
            if (secondaryIcon != null) {
                int iconLeft = (int) (bounds.centerX() - (secondaryIcon.getIntrinsicWidth() / 2.0f));
                int iconTop = (int) (bounds.centerY() - (secondaryIcon.getIntrinsicHeight() / 2.0f));
                int iconRight = (int) (bounds.centerX() + (secondaryIcon.getIntrinsicWidth() / 2.0f));
                int iconBottom = (int) (bounds.centerY() + (secondaryIcon.getIntrinsicHeight() / 2.0f));

                secondaryIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
                secondaryIcon.draw(canvas);
            }
        }
    }

    public void setDisplayPrimary(boolean displayPrimary) {
        this.displayPrimary = displayPrimary;
        invalidate();
        requestLayout();
    }

    /**
     * Only the set on show changes, so to recolour the other set, switch displayPrimary first.
     */
    public void setProgressColor(int progressColor) {
        if (displayPrimary) {
            primaryProgressColor = progressColor;
            primaryProgressPaint.setColor(primaryProgressColor);
        } else {
            secondaryProgressColor = progressColor;
            secondaryProgressPaint.setColor(secondaryProgressColor);
        }
        invalidate();
        requestLayout();
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // The View's own background is kept transparent, so only the rounded rectangle is
        // coloured and its corners stay rounded.
        super.setBackgroundColor(Color.TRANSPARENT);
        // Like the progress colour, this stores the colour only for the set now on show.
        if (displayPrimary) {
            primaryBackgroundColor = backgroundColor;
            primaryBackgroundPaint.setColor(primaryBackgroundColor);
        } else {
            secondaryBackgroundColor = backgroundColor;
            secondaryBackgroundPaint.setColor(secondaryBackgroundColor);
        }
        invalidate();
        requestLayout();
    }

    public void setStartAngle(float angle) {
        // setStartAngle(45) stores 315, getStartAngle gives back 45, and the first arc then starts
        // at 337.5 degrees.
        startAngle = angle + 270.0f;
        invalidate();
        requestLayout();
    }
}
