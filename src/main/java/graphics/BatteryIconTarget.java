package graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import ora.lib.widget.view.BatteryInfoWidgetView;

/**
 * Draws the loaded battery icon over the charge bar with the bar's masking paint, so the bar shows
 * only inside the icon, and puts the result in the battery info widget preview.
 */
public final class BatteryIconTarget extends CustomTarget<Bitmap> {
    public final BatteryInfoWidgetView view;
    public final int width;
    public final int height;
    public final Canvas canvas;
    public final Paint paint;
    public final Bitmap bitmap;

    public BatteryIconTarget(BatteryInfoWidgetView view, int width, int height, Canvas canvas, Paint paint, Bitmap bitmap) {
        super(width, height);
        this.view = view;
        this.width = width;
        this.height = height;
        this.canvas = canvas;
        this.paint = paint;
        this.bitmap = bitmap;
    }

    @Override
    public void onResourceReady(Bitmap icon, Transition<? super Bitmap> transition) {
        canvas.drawBitmap(icon, new Rect(0, 0, icon.getWidth(), icon.getHeight()), new Rect(0, 0, width, height), paint);
        view.batteryIcon.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // The preview keeps the last drawn icon.
    }
}
