/*
 * Draws a diagonal light band that sweeps across a button and repeats after a pause. The animation
 * state lives in an OutlineDrawer. Each onDraw moves animationStep forward by a step scaled to
 * screen density, strokes a wide path whose alpha rises and then falls, and asks for another frame
 * with postInvalidate until the band passes the right edge. It then resets and posts
 * invalidateRunnable after 2000 ms, and postScheduled stops the band from being drawn in between.
 * Detaching from the window removes that pending runnable.
 */
package com.velvotra.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import browser.web.file.ora.R;

import app.ads5.OutlineDrawer;

public class AdsFlashButton extends AppCompatButton {
    public final OutlineDrawer flashState = new OutlineDrawer();

    public AdsFlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        flashState.view = this;

        flashState.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        flashState.paint.setStyle(Paint.Style.STROKE);
        flashState.paint.setColor(Color.WHITE);
        // A 100 px stroke turns the single path line into a wide band.
        flashState.paint.setStrokeWidth(100);
        flashState.path = new Path();
        // The step is 8 dp in pixels; for example, density 2.75 gives 22. It is stored in the
        // field color, which onDraw adds to animationStep on each frame.
        int step = (int) (8.0F * context.getResources().getDisplayMetrics().density);
        // If truncation yields 0 on very low densities, the step falls back to 1 so the band still
        // moves.
        flashState.color = step != 0 ? step : 1;
        flashState.enabled = context.getResources().getBoolean(R.bool.ads_flash_enabled_default_value);
    }

    @Override
    public final void onDetachedFromWindow() {
        View view = this.flashState.view;
        if (view != null) {
            // Dropping the pending restart and clearing postScheduled means that after
            // reattaching, onDraw is not blocked waiting for a runnable that will never run.
            view.removeCallbacks(this.flashState.invalidateRunnable);
            this.flashState.postScheduled = false;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        OutlineDrawer flashState = this.flashState;
        // Nothing extra is drawn while the view is disabled, while the effect is off, or while a
        // restart is pending.
        if (flashState.view.isEnabled() && flashState.enabled && !flashState.postScheduled) {
            int width = flashState.view.getWidth();
            int height = flashState.view.getHeight();
            Runnable restartRunnable = flashState.invalidateRunnable;
            // When visible is true, this frame only starts a pause: the band is parked at -height,
            // fully left of the view, and the restart is posted.
            if (flashState.visible) {
                flashState.visible = false;
                flashState.animationStep = -height;
                flashState.postScheduled = true;
                flashState.view.postDelayed(restartRunnable, 2000L);
            } else {
                flashState.path.reset();
                // The line runs at 45 degrees from (step-50, height+50) to (step+height+50, -50),
                // reaching 50 px past the top and bottom so the thick stroke covers the full
                // height.
                flashState.path.moveTo(flashState.animationStep - 50, height + 50);
                flashState.path.lineTo(flashState.animationStep + height + 50, -50.0F);
                flashState.path.close();
                // alpha 先由 0.1 升到 0.3，再降回 0.1
                double heightValue = height;
                // Worked example with width 300 and height 100: peak = (200+300)*0.3-100 = 50.
                // Alpha is 0.1 at offset -100, climbs to 0.3 at offset 50, and falls back to 0.1
                // at offset 400.
                double peak = (height * 2 + width) * 0.3 - heightValue;
                int offset = flashState.animationStep;
                double alpha = offset < peak ? (offset + height) / (peak + heightValue) * 0.19999999999999998 + 0.1
                        : 0.3 - (offset - peak) / (width - peak + heightValue) * 0.19999999999999998;
                // Maps the 0..1 alpha onto 0..255; for example, 0.3 becomes 76.
                flashState.paint.setAlpha((int) (alpha * 255.0));
                canvas.drawPath(flashState.path, flashState.paint);
                // Once the step reaches width+height+50, the band has fully left the right edge,
                // so it resets and waits 2 s.
                if ((flashState.animationStep += flashState.color) >= width + height + 50) {
                    flashState.animationStep = -height;
                    flashState.postScheduled = true;
                    flashState.view.postDelayed(restartRunnable, 2000L);
                } else {
                    // Requests the next frame, which keeps the sweep running with no timer.
                    flashState.view.postInvalidate();
                }
            }
        }
    }

    public int getFlashColor() {
        return flashState.paint.getColor();
    }

    /**
     * 设置特效的颜色
     */
    public void setFlashColor(int color) {
        flashState.paint.setColor(color);
    }

    public void setFlashEnabled(boolean enabled) {
        this.flashState.enabled = enabled;
        View view = this.flashState.view;
        if (view != null) {
            // Redraws so that enabling or disabling takes effect right away.
            view.invalidate();
        }
    }
}
