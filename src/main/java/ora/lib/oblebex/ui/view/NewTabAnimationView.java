/*
 * Draws the tab open or close transition from a progress value that a 300 ms accelerate-decelerate
 * animator drives. startAnimation stores the end action and the direction, then passes this view
 * to the animator's update listener and its lifecycle listener. onDraw reads opening and progress
 * on each frame. It builds every frame in an off-screen bitmap, clears it first, then copies it to
 * the view's canvas.
 */
package ora.lib.oblebex.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import browser.web.file.ora.R;

import app.device.DensityUtil;

import app.ui8.NewTabAnimationUpdater;
import app.ui8.NewTabShowListener;

import compat.ColorResolver;

public class NewTabAnimationView extends View {
    /**
     * Passed to the View constructor as the default-style attribute.
     */
    public static final int NO_FLAGS = 0;

    public RectF bounds;
    public Runnable endAction;
    public float progress;
    public Bitmap bitmap;
    public Canvas bitmapCanvas;
    public Paint backgroundPaint;
    public Paint shadowPaint;
    public boolean opening;
    public boolean visible;

    public NewTabAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs, NO_FLAGS);
    }

    public final void startAnimation(Runnable endAction, boolean opening) {
        this.endAction = endAction;
        this.opening = opening;
        // Opening runs progress from 0 to 1. Closing starts at 0.5, so its first window already
        // spans half the view's width and the lower half of its height.
        ValueAnimator animator = opening? ValueAnimator.ofFloat(0f, 1f): ValueAnimator.ofFloat(0.5f, 1f);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new NewTabAnimationUpdater(this));
        animator.addListener(new NewTabShowListener(this));
        animator.start();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.bitmap == null) {
            // Created once at the view's size on its first draw, then reused for every later
            // frame.
            this.bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        // Cleared to transparent on every frame so the previous frame's shape does not remain.
        this.bitmap.eraseColor(0);

        if (this.bitmapCanvas == null) {
            this.bitmapCanvas = new Canvas(this.bitmap);
        }

        if (this.opening) {
            if (this.backgroundPaint == null) {
                this.backgroundPaint = new Paint();
                this.backgroundPaint.setAntiAlias(true);
                this.backgroundPaint.setColor(ColorResolver.getColor(getContext(), R.color.bg_browser));
                this.backgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            }
        } else {
            // Closing first fills the bitmap with an overlay colour; the rounded rectangle drawn
            // later is cut out of it.
            this.bitmapCanvas.drawColor(0x5000000);
            if (this.shadowPaint == null) {
                // Transparent SRC_OUT paint clears a rounded window out of the dimmed overlay
                this.shadowPaint = new Paint();
                this.shadowPaint.setAntiAlias(true);
                this.shadowPaint.setColor(0);
                this.shadowPaint.setShadowLayer(DensityUtil.dpToPx(8.0f), 0.0f, 0.0f, 0x33000000);
                this.shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            }
        }

        if (this.bounds == null) {
            this.bounds = new RectF();
        }
        if (this.opening) {
            // Grows from the top-left corner. At progress 0.5 on a 1000 x 2000 view the rectangle
            // runs from 0,0 to 500,1000.
            this.bounds.set(0.0f, 0.0f, getWidth() * this.progress, getHeight() * this.progress);
        } else {
            // Centred horizontally and anchored to the bottom edge. At progress 0.5 on a 1000 x
            // 2000 view the window runs from 250,1000 to 750,2000, and at 1 it covers the whole
            // view.
            this.bounds.set(getWidth() * 0.5f * (1.0f - this.progress), getHeight() * (1.0f - this.progress), getWidth() * 0.5f * (1.0f + this.progress), getHeight());
        }

        if (this.opening) {
            this.bitmapCanvas.drawRect(this.bounds, this.backgroundPaint);
        } else {
            this.bitmapCanvas.drawRoundRect(this.bounds, DensityUtil.dpToPx(4.0f), DensityUtil.dpToPx(4.0f), this.shadowPaint);
        }
        canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, null);
    }

}
