/*
 * Draws a circular scanner: a white disc with a border, a centre image, and a coloured 100-degree
 * arc that starts at rotationAngle. A linear animator repeats a 0-to-360 sweep without end. It is
 * restarted on construction, on attach and on a speed change, and cancelled on detach. All four
 * paints share one alpha taken from paintAlpha, which starts at 0. onMeasure forces a square view
 * and lays out the image bounds that onDraw uses.
 */
package ora.lib.oblebex.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import browser.web.file.ora.R;

import app.device.DensityUtil;

import app.ui8.RadarFadeListener;

import app.compat.ViewActionRunnable;

import app.core3.AppContext;

import compat.ColorResolver;

import java.util.Timer;
import java.util.TimerTask;

public class RadarScanView extends View {
    public ValueAnimator idleAnimator;
    public final Matrix rotationMatrix;
    public final Paint imagePaint;
    public final Paint fillPaint;
    public ValueAnimator rotateAnimator;
    public final Paint borderPaint;
    public final Paint scanPaint;
    public Bitmap centerImage;
    public float rotationAngle;
    public float centerImageRatio;
    public float scanDuration;
    public boolean scanning;
    public static final int NO_FLAGS = 0;
    /**
     * Alpha on the 0–255 scale. applyPaintAlpha truncates it to an int for each paint.
     */
    public float paintAlpha;
    public PaintAlphaListener alphaListener;
    /**
     * Width divided by height of the centre image. Stays 1 if the resource fails to decode.
     */
    public float imageAspect;
    public Timer restartTimer;
    public final RectF imageBounds;
    public int viewSize;
    public final long fadeDuration;
    /**
     * Pulls the circle's radius in from the view's edge, in dp, so the border stroke is not
     * clipped.
     */
    public final float borderInsetDp;
    public final int scanStrokeWidthDp;

    public interface PaintAlphaListener {
    }

    public RadarScanView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.scanDuration = 2000.0f;
        this.fadeDuration = 250L;
        this.borderInsetDp = 1.0f;
        this.centerImageRatio = 0.4f;
        this.imageAspect = 1.0f;
        this.scanStrokeWidthDp = 2;
        this.scanning = true;
        this.paintAlpha = 0.0f;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, as in every Paint created in this constructor.
        this.borderPaint = new Paint(1);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(DensityUtil.dpToPx(1.0f));
        this.borderPaint.setColor(getResources().getColor(R.color.thumbnail_border, null));
        this.fillPaint = new Paint(1);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(-1);
        this.fillPaint.setStrokeWidth(1.0f);
        this.scanPaint = new Paint(1);
        this.scanPaint.setColor(ColorResolver.getColor(getContext(), R.color.colorPrimary));
        this.scanPaint.setStyle(Paint.Style.STROKE);
        this.scanPaint.setStrokeWidth(DensityUtil.dpToPx(2));
        this.imagePaint = new Paint(1);
        this.centerImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_vector_scan_bottom_arrow);
        if (!(this.centerImage == null || this.centerImage.isRecycled())) {
            this.imageAspect = (1.0f * this.centerImage.getWidth()) / this.centerImage.getHeight();
        }
        this.imageBounds = new RectF();
        this.rotationMatrix = new Matrix();
        getResources().getColor(R.color.colorPrimary, null);
        // paintAlpha is still 0 here, so everything draws fully transparent until a higher value
        // is stored and applied.
        applyPaintAlpha();
        startRotation();
    }

    public final void startRotation() {
        // Cancelling a running sweep first keeps only one rotation animator active.
        if (this.rotateAnimator != null && this.rotateAnimator.isRunning()) {
            this.rotateAnimator.cancel();
        }
        this.rotateAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 360.0f});
        this.rotateAnimator.setDuration((long) this.scanDuration);
        this.rotateAnimator.setInterpolator(new LinearInterpolator());
        // -1 is ValueAnimator.INFINITE and mode 1 is RESTART, so each sweep jumps from 360 back to
        // 0.
        this.rotateAnimator.setRepeatCount(-1);
        this.rotateAnimator.setRepeatMode(1);
        this.rotateAnimator.addUpdateListener(new RadarFadeListener(this));
        this.rotateAnimator.start();
    }

    public void setScanColor(int color) {
        invalidate();
    }

    public void setScanning(boolean scanning) {
        // Each call cancels the previous timer, so only the most recent call's 5 s delay fires.
        if (this.restartTimer != null) {
            this.restartTimer.cancel();
        }
        final Timer timer = new Timer();
        this.restartTimer = timer;
        this.restartTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                int flags = RadarScanView.NO_FLAGS;
                RadarScanView view = RadarScanView.this;
                AppContext.post(new ViewActionRunnable(view, 6));
                timer.cancel();
            }
        }, 5000);
        // Takes effect at once and only decides whether onDraw strokes the scanning arc.
        this.scanning = scanning;
        invalidate();
    }

    public void setScanSpeed(float durationMillis) {
        // Used as the duration of one full turn, so 2000 means one revolution every two seconds.
        this.scanDuration = durationMillis;
        startRotation();
    }

    public void setCenterImageRatio(float ratio) {
        // Ratios outside the open range 0 to 1 are ignored. A new layout is requested because
        // onMeasure derives imageBounds from the ratio.
        if (ratio > 0.0f && ratio < 1.0f) {
            this.centerImageRatio = ratio;
            requestLayout();
        }
    }

    public void setCenterImage(Bitmap bitmap) {
        if (!(this.centerImage == null || this.centerImage.isRecycled())) {
            // The old bitmap is recycled, so a caller must not keep using it. The new bitmap is
            // drawn into the bounds computed at the last measure.
            this.centerImage.recycle();
        }
        this.centerImage = bitmap;
        invalidate();
    }

    public final void applyPaintAlpha() {
        this.borderPaint.setAlpha((int) this.paintAlpha);
        this.fillPaint.setAlpha((int) this.paintAlpha);
        this.imagePaint.setAlpha((int) this.paintAlpha);
        this.scanPaint.setAlpha((int) this.paintAlpha);
    }

    @Override
    public final boolean isShown() {
        // Reports shown only at exactly full paint alpha, whatever the view's visibility.
        return this.paintAlpha == 255.0f;
    }

    @Override
    public void setAlpha(float alpha) {
        // Only stores the value; the paints pick it up the next time applyPaintAlpha runs.
        this.paintAlpha = alpha;
    }

    public void setPaintAlphaListener(PaintAlphaListener listener) {
        this.alphaListener = listener;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRotation();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.rotateAnimator != null && this.rotateAnimator.isRunning()) {
            this.rotateAnimator.cancel();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = this.viewSize / 2.0f;
        float centerY = this.viewSize / 2.0f;
        // If dpToPx(1) returns 2, a viewSize of 200 gives centre 100,100 and radius 98.
        float radius = (this.viewSize / 2.0f) - DensityUtil.dpToPx(this.borderInsetDp);
        this.rotationMatrix.reset();
        this.rotationMatrix.postRotate(this.rotationAngle, centerX, centerY);
        // Drawn in the order fill, image, border, arc, so the image and the arc sit above the
        // disc.
        canvas.drawCircle(centerX, centerY, radius, this.fillPaint);
        if (this.centerImage != null && !this.centerImage.isRecycled()) {
            canvas.drawBitmap(this.centerImage, null, this.imageBounds, this.imagePaint);
        }
        canvas.drawCircle(centerX, centerY, radius, this.borderPaint);
        if (this.scanning) {
            // Inset the arc by half its stroke so it stays inside the view
            float strokeOffset = DensityUtil.dpToPx(this.scanStrokeWidthDp) / 2.0f;
            // Sweeps 100 degrees clockwise from rotationAngle, counted from the 3 o'clock
            // direction. useCenter false draws an open arc rather than a wedge.
            canvas.drawArc(strokeOffset, strokeOffset, this.viewSize - strokeOffset, this.viewSize - strokeOffset, this.rotationAngle, 100.0f, false, this.scanPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square view using the smaller measured side.
        this.viewSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(this.viewSize, this.viewSize);
        float imgWidth = this.viewSize * this.centerImageRatio;
        float imgHeight = imgWidth / this.imageAspect;
        float left = (this.viewSize - imgWidth) / 2.0f;
        float top = (this.viewSize - imgHeight) / 2.0f;
        // Example: viewSize 200, ratio 0.4 and aspect 2 give an 80 x 40 image placed from 60,80 to
        // 140,120.
        this.imageBounds.set(left, top, left + imgWidth, top + imgHeight);
    }
}
