/*
 * Installs one or two renderers into a BeforeAfterImageView, then asks it to redraw. While holding
 * the view's lock it attaches the renderers, recomputes the image size and zoom limits only when
 * the left renderer changes, and stores the callback to run after the first frame. The redraw is
 * requested after the lock is released.
 */
package app.beforeafter;

import java.util.function.Consumer;

import ora.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterImageView;

public final class ImageUpdateTask implements Runnable {
    public final Consumer callback;
    public final BitmapRenderer first;
    public final BeforeAfterImageView view;
    public final BitmapRenderer second;

    public ImageUpdateTask(BeforeAfterImageView view2, BigImageSource first2, BigImageSource second2, OverlayFadeConsumer callback2) {
        this.view = view2;
        this.first = first2;
        this.second = second2;
        this.callback = callback2;
    }

    @Override
    public final void run() {
        BeforeAfterImageView view2 = this.view;
        BitmapRenderer first2 = this.first;
        BitmapRenderer second2 = this.second;
        Consumer callback2 = this.callback;
        synchronized (view2.lock) {
            // The same left renderer is not attached again, so its decoder and thumbnail are kept
            // and sourceChanged stays false.
            if (view2.leftRenderer == null || !view2.leftRenderer.equals(first2)) {
                view2.leftRenderer = first2;
                first2.attach(true, view2.buffers, view2.viewBounds);
                view2.sourceChanged = true;
            } else {
                view2.sourceChanged = false;
            }
            // A non-null right renderer is attached every time; null removes the right side.
            if (second2 != null) {
                view2.rightRenderer = second2;
                second2.attach(false, view2.buffers, view2.viewBounds);
            } else {
                view2.rightRenderer = null;
            }
            if (view2.sourceChanged) {
                // Displayed image size: the sides are swapped for quarter turns, then multiplied
                // by initialScale. Example: a 4000x3000 image rotated 90 in a 1080x1920 view has
                // scale 0.36 and gives 1080x1440.
                view2.imageSize = new BeforeAfterImageView.ImageSize((((BigImageSource) view2.leftRenderer).rotateDegrees == 90 || ((BigImageSource) view2.leftRenderer).rotateDegrees == 270 ? (float) ((BigImageSource) view2.leftRenderer).imageHeight : (float) ((BigImageSource) view2.leftRenderer).imageWidth) * ((BigImageSource) view2.leftRenderer).initialScale, (((BigImageSource) view2.leftRenderer).rotateDegrees == 90 || ((BigImageSource) view2.leftRenderer).rotateDegrees == 270 ? (float) ((BigImageSource) view2.leftRenderer).imageWidth : (float) ((BigImageSource) view2.leftRenderer).imageHeight) * ((BigImageSource) view2.leftRenderer).initialScale);
                // Capped at 1, so an image that is scaled up to fit the view can still be zoomed
                // out to its native size.
                view2.minScale = Math.min(((BigImageSource) view2.leftRenderer).initialScale, 1.0f);
                view2.applyMaxSize(view2.imageSize.width, view2.imageSize.height);
            }
            // Clearing firstFrameDrawn while the callback is stored means the callback belongs to
            // the first frame drawn with the new renderers.
            view2.firstFrameDrawn = false;
            view2.firstFrameCallback = callback2;
        }
        view2.requestRedraw();
    }
}
