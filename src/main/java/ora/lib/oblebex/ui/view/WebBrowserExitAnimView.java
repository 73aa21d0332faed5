/*
 * Plays a two-column wipe: a filled left half grows down from the top and a filled right half
 * grows up from the bottom, each led by a brush bitmap at its moving edge. Animators drive the
 * columns through updateProgress1 and updateProgress2, where values from 0 to 100 carry each edge
 * across the range from minY to maxY. onMeasure works out the brush size and that range, so it
 * must run before any progress update. Every touch is consumed while the view is present.
 */
package ora.lib.oblebex.ui.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import browser.web.file.ora.R;

import compat.ColorResolver;

public class WebBrowserExitAnimView extends android.view.View {
    public final Bitmap brushBitmap;
    public final Rect brushSrcRect;
    public int brushInset;
    public final Paint bitmapPaint = new Paint();
    public final Paint fillPaint = new Paint();
    public Rect clipRect;
    public AnimatorSet animatorSet;

    public int upperEdgeY;
    public int lowerEdgeY;
    public int minY;
    public int maxY;

    public int viewWidth;
    public int scaledBrushHeight;
    public final int bitmapWidth;
    public final int bitmapHeight;
    public static final int INITIAL_STATE = 0;

    public WebBrowserExitAnimView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        bitmapPaint.setAntiAlias(true);

        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(10);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(ColorResolver.getColor(getContext(), R.color.progress_foreground_blue));

        brushBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_browser_exit_brush);

        bitmapWidth = brushBitmap.getWidth();
        bitmapHeight = brushBitmap.getHeight();
        brushSrcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps touches from reaching views beneath.
        return true;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        // The brush is scaled to half the view's width and keeps its aspect: a 1080-wide view with
        // a 270 by 90 bitmap gives 540 / 270 × 90 = 180, and an inset of 36.
        scaledBrushHeight = (int) (viewWidth / 2.0f / bitmapWidth * bitmapHeight);
        brushInset = scaledBrushHeight / 5;

        // With those numbers minY is -144, so at progress 0 the brush sits just above the top, and
        // maxY is the view height plus 36.
        minY = -scaledBrushHeight + brushInset;
        maxY = viewHeight + brushInset;

        // The right column starts at maxY, so it has no height until updateProgress2 moves it.
        lowerEdgeY = maxY;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The left column fills from minY down to upperEdgeY, and the right column fills from
        // lowerEdgeY down to maxY.
        canvas.drawRect(0, minY, viewWidth / 2.0f, upperEdgeY, fillPaint);
        canvas.drawRect(viewWidth / 2.0f, lowerEdgeY, viewWidth, maxY, fillPaint);
        canvas.drawBitmap(brushBitmap, brushSrcRect, clipRect, bitmapPaint);
    }

    public static void updateProgress1(WebBrowserExitAnimView webBrowserExitAnimView, ValueAnimator valueAnimator) {
        float progress = (float) valueAnimator.getAnimatedValue();
        webBrowserExitAnimView.setProgress1(progress);
    }

    private void setProgress1(float progress) {
        // For a 1920-high view, maxY is 1956 and the range is 2100, so progress 50 gives 1050 -
        // 144 = 906.
        upperEdgeY = (int) ((maxY - minY) * progress / 100) + minY;
        // The brush rectangle starts brushInset above the edge so that it overlaps the fill's
        // leading edge.
        clipRect = new Rect(0, upperEdgeY - brushInset, viewWidth / 2,
                upperEdgeY + scaledBrushHeight - brushInset);
        invalidate();
    }

    public static void updateProgress2(WebBrowserExitAnimView webBrowserExitAnimView, ValueAnimator valueAnimator) {
        float progress = (float) valueAnimator.getAnimatedValue();
        webBrowserExitAnimView.setProgress2(progress);
    }

    private void setProgress2(float progress) {
        // The scale is reversed, so progress 0 puts the edge at maxY and progress 100 at minY, and
        // the right column grows upward.
        lowerEdgeY = (int) ((maxY - minY) * (100 - progress) / 100) + minY;
        clipRect = new Rect(viewWidth / 2, lowerEdgeY - brushInset, viewWidth,
                lowerEdgeY + scaledBrushHeight - brushInset);
        invalidate();
    }
}
