package ora.lib.jalrivia.ui.view.beforeafterlayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.function.Consumer;

import app.beforeafter.BitmapRenderer;
import app.beforeafter.RenderBuffers;
import app.core3.Logger2;
import app.core3.ThreadPools;
import app.dispatch2.UiActionTask;
import app.ui.touch.ImageTouchHandler;

/**
 * The photo of the before/after compare view: the original (left renderer) left of the divider and
 * the compressed copy (right renderer) right of it, drawn on a surface off the main thread
 * (UiActionTask 8). Pinch and drag zoom and pan both images together.
 */
public class BeforeAfterImageView extends SurfaceView implements SurfaceHolder.Callback {
    public static final Logger2 logger = new Logger2("BeforeAfterImageView");

    /** Guards the renderers; the draw task and ImageUpdateTask hold it while they use them. */
    public final Object lock = new Object();
    public BitmapRenderer leftRenderer;
    public BitmapRenderer rightRenderer;
    public final RenderBuffers buffers = new RenderBuffers();
    /** The view's own rect, the area both images are fitted into. */
    public final RectF viewBounds = new RectF();
    /** Maps view coordinates to coordinates of the image as fitted (at its initial scale). */
    public final Matrix displayMatrix = new Matrix();
    public final ImageTouchHandler touchHandler;
    /** Whether the last ImageUpdateTask brought a new original; told to the first-frame callback. */
    public boolean sourceChanged;
    /** Size of the image as fitted in the view; null while there is none. */
    public ImageSize imageSize;
    public float minScale = 1.0f;
    public volatile boolean firstFrameDrawn;
    public Consumer<Boolean> firstFrameCallback;
    public int backgroundColor = Color.WHITE;
    /** Divider offset from the view's centre, in pixels. */
    public float sliderOffset;
    public boolean debugMode;
    public volatile boolean drawing;
    public volatile boolean redrawPending;

    public static final class ImageSize {
        public final float width;
        public final float height;

        public ImageSize(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }

    /** What the touch handler works on: this view, kept inside the image it shows. */
    public static final class TouchHost implements ImageTouchHandler.Host {
        public final BeforeAfterImageView view;

        public TouchHost(BeforeAfterImageView view) {
            this.view = view;
        }

        /**
         * Moves the visible rect (image coordinates) back inside the image; along an axis where it
         * is larger than the image, the image is centred instead.
         */
        public final void constrainBounds(RectF visible) {
            ImageSize size = view.imageSize;
            view.displayMatrix.postTranslate(shift(visible.left, visible.right, size.width),
                    shift(visible.top, visible.bottom, size.height));
        }

        private static float shift(float start, float end, float extent) {
            if (end - start >= extent) {
                return (extent - (end - start)) / 2.0f - start;
            }
            if (start < 0.0f) {
                return -start;
            }
            return end > extent ? extent - end : 0.0f;
        }
    }

    public BeforeAfterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchHandler = new ImageTouchHandler(context, new TouchHost(this));
        getHolder().addCallback(this);
    }

    public void setPhotoBackgroundColor(int color) {
        backgroundColor = color;
        requestRedraw();
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        requestRedraw();
    }

    public float getSliderOffset() {
        return sliderOffset;
    }

    public void setSliderOffset(float offset) {
        sliderOffset = offset;
        requestRedraw();
    }

    /**
     * The slider reports its offset in whole pixels; a drag has already set the exact offset, so
     * only a difference of a pixel or more (a move the drag did not make) is taken over.
     */
    public void updateCropWidth(int offset) {
        if (Math.abs(offset - sliderOffset) >= 1.0f) {
            setSliderOffset(offset);
        }
    }

    /** Width of the part right of the divider, where the compressed copy shows. */
    public float getRightSideWidth() {
        return viewBounds.width() / 2.0f - sliderOffset;
    }

    /** Shows the whole image of the given fitted size, centred. */
    public void applyMaxSize(float width, float height) {
        displayMatrix.setTranslate((width - viewBounds.width()) / 2.0f, (height - viewBounds.height()) / 2.0f);
        requestRedraw();
    }

    /**
     * Draws on the draw pool; a request made while a frame is being drawn is drawn after it.
     * Synchronized because the main thread and the pool (ImageUpdateTask) both ask.
     */
    public synchronized void requestRedraw() {
        if (drawing) {
            redrawPending = true;
            return;
        }
        drawing = true;
        redrawPending = false;
        ThreadPools.highPriorityPool.execute(new UiActionTask(8, this, getHolder()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        synchronized (lock) {
            viewBounds.set(0.0f, 0.0f, w, h);
            if (leftRenderer != null) {
                leftRenderer.computeBounds(viewBounds);
            }
            if (rightRenderer != null) {
                rightRenderer.computeBounds(viewBounds);
            }
        }
        requestRedraw();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Nothing to zoom or pan before an image is shown.
        if (imageSize == null) {
            return false;
        }
        touchHandler.scaleDetector.onTouchEvent(event);
        touchHandler.onTouchEvent(event);
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        requestRedraw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        requestRedraw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The draw task finds no canvas from then on and draws nothing.
    }
}
