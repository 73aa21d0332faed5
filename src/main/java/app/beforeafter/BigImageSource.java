package app.beforeafter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Objects;

import app.uiutil.DateTimeUtils;
import app.core3.Logger2;

/**
 * Image source for big images, backed by a {@link BitmapRegionDecoder}.
 */
public final class BigImageSource extends BitmapRenderer {
    /**
     * Diagnostic logger.
     */
    public static final Logger2 LOG = new Logger2("BigImageBeforeAfterImageSource");

    /**
     * Bitmap the {@link #canvas} draws into, sized to the current bounds.
     */
    public Bitmap bitmap;

    /**
     * The thumbnail bitmap of the image.
     */
    public Bitmap thumbnail;

    /**
     * Decoder for reading regions of the image file.
     */
    public BitmapRegionDecoder regionDecoder;

    /**
     * Decode options; their preferred config is used for the created bitmaps.
     */
    public BitmapFactory.Options decodeOptions;

    /**
     * Source rectangle.
     */
    public final Rect srcRect = new Rect();

    /**
     * Destination rectangle.
     */
    public final Rect dstRect = new Rect();

    /**
     * File path of the image.
     */
    public final String imagePath;

    /**
     * Rotation of the image in degrees.
     */
    public int rotateDegrees;

    /**
     * Original width of the image.
     */
    public int imageWidth;

    /**
     * Original height of the image.
     */
    public int imageHeight;

    public Bitmap spareBitmap;

    /**
     * Internal used canvas.
     */
    public Canvas canvas;

    /**
     * Initial scale factor of the image.
     */
    public float initialScale;

    /**
     * Construct a big image before after image source.
     */
    public BigImageSource(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public final void computeBounds(RectF referenceBounds) {
        // The old bitmap is recycled before the new one is made, so only one canvas-sized bitmap
        // is held at a time. The canvas must then be rebound, because it still points at the
        // recycled bitmap.
        Bitmap oldBitmap = this.bitmap;
        if (oldBitmap != null) {
            oldBitmap.recycle();
        }
        // createThumbnail needs decodeOptions to be set, and the next line needs canvas to be
        // non-null.
        Bitmap newBitmap = this.bitmap = this.createThumbnail(referenceBounds);
        this.canvas.setBitmap(newBitmap);
        // This is the scale that fits the whole image inside the bounds. For example, bounds of
        // 1000x500 and an image of 4000x1000 give min(0.25, 0.5) = 0.25. The division is float, so
        // a zero image size gives Infinity rather than an exception.
        this.initialScale = Math.min(referenceBounds.width() / this.imageWidth, referenceBounds.height() / this.imageHeight);
    }

    @Override
    public final void release() {
        Logger2 logger = LOG;
        logger.debug("ImageFilePath: " + this.imagePath);
        logger.debug("RotateDegree: " + this.rotateDegrees);
        logger.debug("OriginalBitmapSize: " + this.imageWidth + "x" + this.imageHeight);
        logger.debug("InitialScale: " + this.initialScale);
        // thumbnail must be non-null here, because its size and byte count are read.
        logger.debug("ThumbnailBitmapSize: " + this.thumbnail.getWidth() + "x" + this.thumbnail.getHeight() + ", RAM size: " + DateTimeUtils.formatFileSize(1, this.thumbnail.getByteCount()));
    }

    /**
     * Equality, like hashCode, depends only on imagePath. Two sources for the same path are equal
     * whatever their rotation or size, and both methods must change together.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || BigImageSource.class != obj.getClass()) return false;
        BigImageSource source = (BigImageSource) obj;
        return Objects.equals(this.imagePath, source.imagePath);
    }

    /**
     * The bitmap is the bounds plus 10 px in each direction, with fractions cut off first. At 90
     * or 270 degrees width and height swap, so bounds of 300.7x200 give 210x310. Every other
     * angle, including 180, keeps the order.
     */
    public final Bitmap createThumbnail(RectF referenceBounds) {
        int rotateDegrees = this.rotateDegrees;
        int thumbnailWidth, thumbnailHeight;
        if (rotateDegrees != 90 && rotateDegrees != 270) {
            thumbnailWidth = (int) referenceBounds.width() + 10;
            thumbnailHeight = (int) referenceBounds.height() + 10;
        } else {
            thumbnailWidth = (int) referenceBounds.height() + 10;
            thumbnailHeight = (int) referenceBounds.width() + 10;
        }
        return Bitmap.createBitmap(thumbnailWidth, thumbnailHeight, this.decodeOptions.inPreferredConfig);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.imagePath);
    }
}
