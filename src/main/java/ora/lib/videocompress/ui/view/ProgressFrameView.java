/*
 * Draws progress as a bar that grows clockwise around the view's border: along the top from the
 * left, down the right side, leftward along the bottom and up the left side. onLayout sets each
 * side's length in segmentValues and resets the four rectangles to zero length at their starting
 * corners. updateSegments splits progress across the sides in proportion to their lengths and then
 * redraws. setProgress animates increases through progressAnimator, whose updates go to a
 * ProgressUpdateListener built on this view, and applies decreases at once.
 */
package ora.lib.videocompress.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import browser.web.file.ora.R;

import compress.ProgressUpdateListener;

import app.device.DensityUtil;

/**
 * ProgressView that present a progress by a animated frame on view border.
 */
public class ProgressFrameView extends View {

    /**
     * Top, right, bottom and left bars, drawn as rectangles one stroke thick.
     */
    public final Rect[] segmentRects = new Rect[]{new Rect(), new Rect(), new Rect(), new Rect()};
    /**
     * Side lengths that leave out corners already covered by another bar, so their sum is the
     * drawn perimeter of the frame.
     */
    public final int[] segmentValues = new int[4];
    public final Paint paint;
    public final int strokeWidth;

    /**
     * Current progress from 0 to 100; it takes fractional values while animating.
     */
    public float progress = 0;
    public final ValueAnimator progressAnimator = new ValueAnimator();

    public ProgressFrameView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        paint = new Paint();
        strokeWidth = DensityUtil.dpToPx(2f);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(getResources().getColor(R.color.colorPrimary));

        progressAnimator.addUpdateListener(new ProgressUpdateListener(this));
    }

    public final void updateSegments() {
        final int top = segmentValues[0], right = segmentValues[1],
                bottom = segmentValues[2], left = segmentValues[3];
        final float[] segmentPercent = new float[4];
        float totalLength = top + right + bottom + left;
        // Each side's share of the total length, as a percent. Example: a 100 x 100 view with a
        // 2px stroke has lengths 100, 98, 98 and 96, a total of 392, so the top takes about 25.5%.
        segmentPercent[0] = top * 100f / totalLength;
        segmentPercent[1] = right * 100f / totalLength;
        segmentPercent[2] = bottom * 100f / totalLength;
        segmentPercent[3] = left * 100f / totalLength;

        // Progress is used up one side at a time. A side grows only while restProgress is still
        // positive, and Math.min caps it at its full length. Example with the view above at
        // progress 30: the top fills all 100px, 4.49 remains, and the right side gets ceil(98 *
        // 4.49 / 25) = 18px.
        float restProgress = progress;
        segmentRects[0].right = restProgress < 0
                ? 0 : (int) Math.min(top, Math.ceil(top * restProgress / segmentPercent[0]));
        restProgress -= segmentPercent[0];
        segmentRects[1].bottom = segmentRects[1].top + (restProgress < 0
                ? 0 : (int) Math.min(right, Math.ceil(right * restProgress / segmentPercent[1])));
        restProgress -= segmentPercent[1];
        segmentRects[2].left = segmentRects[2].right - (restProgress < 0
                ? 0 : (int) Math.min(bottom, Math.ceil(bottom * restProgress / segmentPercent[2])));
        restProgress -= segmentPercent[2];
        segmentRects[3].top = segmentRects[3].bottom - (restProgress < 0
                ? 0 : (int) Math.min(left, Math.ceil(left * restProgress / segmentPercent[3])));
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (Rect segmentRect : segmentRects) {
            canvas.drawRect(segmentRect, paint);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The right bar starts below the top bar, the bottom bar stops short of the right bar, and
        // the left bar fits between the bottom and top bars.
        final int measuredHeight = getMeasuredHeight();
        final int measuredWidth = getMeasuredWidth();
        segmentValues[0] = measuredWidth;
        segmentValues[1] = measuredHeight - strokeWidth;
        segmentValues[2] = measuredWidth - strokeWidth;
        segmentValues[3] = measuredHeight - 2 * strokeWidth;

        // After any layout all four bars have zero length, so nothing is drawn until
        // updateSegments runs again.
        segmentRects[0].left = 0;
        segmentRects[0].top = 0;
        segmentRects[0].bottom = strokeWidth;
        segmentRects[0].right = 0;

        segmentRects[1].top = strokeWidth;
        segmentRects[1].left = measuredWidth - strokeWidth;
        segmentRects[1].right = measuredWidth;
        segmentRects[1].bottom = strokeWidth;

        segmentRects[2].right = measuredWidth - strokeWidth;
        segmentRects[2].top = measuredHeight - strokeWidth;
        segmentRects[2].bottom = measuredHeight;
        segmentRects[2].left = segmentRects[2].right;

        segmentRects[3].bottom = measuredHeight - strokeWidth;
        segmentRects[3].left = 0;
        segmentRects[3].right = strokeWidth;
        segmentRects[3].top = segmentRects[3].bottom;
    }

    /**
     * Set progress to frame view.
     *
     * @param progress progress value from 0 to 100
     */
    public void setProgress(int progress) {
        // Only a rise animates, over 300 ms from the current value. An equal or lower value
        // cancels any running animation and redraws at once.
        if (progress > this.progress) {
            progressAnimator.cancel();
            progressAnimator.setFloatValues(this.progress, progress);
            progressAnimator.setDuration(300);
            progressAnimator.start();
        } else {
            progressAnimator.cancel();
            this.progress = progress;
            updateSegments();
        }
    }
}
