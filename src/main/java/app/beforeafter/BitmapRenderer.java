/*
 * Draws one side of a before/after comparison from a large image file, using a downsampled
 * thumbnail or a region decoded at the current zoom, clipped at the slider split. attach must run
 * first: it opens the region decoder, reads the EXIF rotation, builds the thumbnail and computes
 * initialScale, and only then sets loaded. drawImage and drawLabel take every Matrix, Rect and
 * RectF from the shared RenderBuffers pools and hand each back before returning. Both attach and
 * drawImage cast this to BigImageSource, so any other subclass fails with a ClassCastException.
 */
package app.beforeafter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.IOException;

import app.core3.Logger2;
import app.device.DensityUtil;
import app.exif.ExifReader;
import app.interstitial.BitmapUtils;

public abstract class BitmapRenderer {
    /**
     * Shared object pools, set by attach; every other method here uses them, so attach must come
     * first.
     */
    public RenderBuffers buffers;
    /**
     * True for the left half, which keeps the part left of the split and puts its label at the
     * left edge; false keeps the right part.
     */
    public boolean leftSide;
    /**
     * Volatile so that a thread which sees true also sees every field attach wrote before setting
     * it.
     */
    public volatile boolean loaded;
    /**
     * One Paint used both for the bitmap draws and for the label, whose color and text alignment
     * drawLabel changes.
     */
    public final Paint paint = new Paint();

    public abstract void computeBounds(RectF rectF);

    public abstract void release();

    /**
     * Rotates rect in place by minus rotateDegrees about the center of a rotatedWidth by
     * rotatedHeight area. After canvas.rotate(+rotateDegrees) about the same center, a bitmap
     * drawn into the mapped rect lands back on the original screen rect. A rotation of zero leaves
     * rect untouched.
     */
    public final void rotateRectF(int rotatedWidth, int rotatedHeight, RectF rect, int rotateDegrees) {
        if (rotateDegrees != 0) {
            Matrix matrix = this.buffers.matrices.obtain();
            matrix.reset();
            matrix.postRotate((float) (-rotateDegrees), ((float) rotatedWidth) / 2.0f, ((float) rotatedHeight) / 2.0f);
            matrix.mapRect(rect);
            this.buffers.matrices.recycle(matrix);
        }
    }

    /**
     * Integer form of rotateRectF. For 90 and 270 the pivot uses the swapped half sizes, and the
     * rotation is followed by a shift of (py − px, px − py) to account for the swapped width and
     * height. The mapping is done in a pooled RectF, and RectF.round writes the result back into
     * rect.
     */
    public final void rotateRect(int rotatedWidth, int rotatedHeight, Rect rect, int rotateDegrees) {
        if (rotateDegrees != 0) {
            Matrix matrix = this.buffers.matrices.obtain();
            matrix.reset();
            float px = ((float) rotatedWidth) / 2.0f;
            float py = ((float) rotatedHeight) / 2.0f;
            if (rotateDegrees == 90 || rotateDegrees == 270) {
                float tmp = px;
                px = py;
                py = tmp;
            }
            matrix.postRotate((float) (-rotateDegrees), px, py);
            if (rotateDegrees == 90 || rotateDegrees == 270) {
                matrix.postTranslate(py - px, px - py);
            }
            RectF rectF = this.buffers.getRectF();
            rectF.set(rect);
            matrix.mapRect(rectF);
            rectF.round(rect);
            this.buffers.matrices.recycle(matrix);
            this.buffers.rectFs.recycle(rectF);
        }
    }

    /**
     * Draws this side into destRectF, clipped at the split, which sits half the width plus
     * horizontalSplitOffsetPx from the left edge. With isThumb the source is the thumbnail.
     * Otherwise a region of the file is decoded at a power-of-two sample size, and the decode is
     * skipped when the visible region has not changed since the last call.
     */
    public final void drawImage(Canvas canvas, Matrix imageMatrix, RectF destRectF, float horizontalSplitOffsetPx, boolean isThumb, boolean drawDebugLabel) {
        BigImageSource bitmapRenderer = (BigImageSource) this;
        if (isThumb) {
            Matrix fullMatrix = bitmapRenderer.buffers.matrices.obtain();
            fullMatrix.set(imageMatrix);
            // imageMatrix includes the fit scale from attach, so dividing by initialScale turns
            // view coordinates into full-image pixels.
            float scale = 1.0f / bitmapRenderer.initialScale;
            fullMatrix.postScale(scale, scale);
            // Scales again from full-image pixels to thumbnail pixels. Example: a 4000 px wide
            // image with a 1000 px thumbnail gives 0.25.
            float thumbnailScale = ((float) bitmapRenderer.thumbnail.getWidth()) / ((float) bitmapRenderer.imageWidth);
            fullMatrix.postScale(thumbnailScale, thumbnailScale);
            RectF thumbnailBoundRectF = bitmapRenderer.buffers.getRectF();
            fullMatrix.mapRect(thumbnailBoundRectF, destRectF);
            Rect srcThumbnailRect = bitmapRenderer.buffers.getRect();
            thumbnailBoundRectF.round(srcThumbnailRect);
            int srcThumbnailWidth = srcThumbnailRect.width();
            // The split as a fraction of the view width, applied to the source width. Example:
            // width 1000 and offset 100 give 0.6, so with a source width of 500 the split is 300
            // past srcThumbnailRect.left.
            int splitPixelPositionX = Math.round(((destRectF.width() / 2.0f) + horizontalSplitOffsetPx) / destRectF.width() * ((float) srcThumbnailWidth)) + srcThumbnailRect.left;
            RectF fullDrawRegion = bitmapRenderer.buffers.getRectF();
            fullDrawRegion.set(destRectF);
            if (bitmapRenderer.leftSide) {
                srcThumbnailRect.right = splitPixelPositionX;
                // Shrinks the destination in the same ratio as the source. In the example above
                // the left side keeps 300 of 500 px, so it draws into the left 60 % of destRectF.
                fullDrawRegion.right = fullDrawRegion.left + (fullDrawRegion.width() * (((float) srcThumbnailRect.width()) / ((float) srcThumbnailWidth)));
            } else {
                srcThumbnailRect.left = splitPixelPositionX;
                fullDrawRegion.left = fullDrawRegion.right - (fullDrawRegion.width() * (((float) srcThumbnailRect.width()) / ((float) srcThumbnailWidth)));
            }
            canvas.save();
            // Rotates the canvas about its center and maps the source and destination rectangles
            // back, so rotated pixels fill the same screen area.
            if (bitmapRenderer.rotateDegrees != 0) {
                canvas.rotate((float) bitmapRenderer.rotateDegrees, ((float) canvas.getWidth()) / 2.0f, ((float) canvas.getHeight()) / 2.0f);
                bitmapRenderer.rotateRect(bitmapRenderer.thumbnail.getWidth(), bitmapRenderer.thumbnail.getHeight(), srcThumbnailRect, bitmapRenderer.rotateDegrees);
                bitmapRenderer.rotateRectF(canvas.getWidth(), canvas.getHeight(), fullDrawRegion, bitmapRenderer.rotateDegrees);
            }
            canvas.drawBitmap(bitmapRenderer.thumbnail, srcThumbnailRect, fullDrawRegion, paint);
            canvas.restore();
            if (drawDebugLabel) {
                bitmapRenderer.drawLabel(canvas, "Thumb-" + bitmapRenderer.thumbnail.getWidth() + "x" + bitmapRenderer.thumbnail.getHeight());
            }
            bitmapRenderer.buffers.rectFs.recycle(thumbnailBoundRectF);
            bitmapRenderer.buffers.matrices.recycle(fullMatrix);
            bitmapRenderer.buffers.rects.recycle(srcThumbnailRect);
            bitmapRenderer.buffers.rectFs.recycle(fullDrawRegion);
        } else {
            Matrix fullMatrix = bitmapRenderer.buffers.matrices.obtain();
            fullMatrix.set(imageMatrix);
            float scale = 1.0f / bitmapRenderer.initialScale;
            fullMatrix.postScale(scale, scale);
            RectF visibleBounds = bitmapRenderer.buffers.getRectF();
            fullMatrix.mapRect(visibleBounds, destRectF);
            Rect visibleViewRect = bitmapRenderer.buffers.getRect();
            visibleBounds.round(visibleViewRect);
            // srcRect holds the visible region as it was before rotation from the previous decode,
            // so an unchanged pan or zoom reuses spareBitmap and dstRect without decoding again.
            if (visibleViewRect.equals(bitmapRenderer.srcRect)) {
                if (Logger2.level <= 2) {
                    BigImageSource.LOG.debug("VisibleViewRect does not change, no need to decode from image");
                }
            } else {
                bitmapRenderer.srcRect.set(visibleViewRect);
                // Clears the reusable bitmap through its canvas, then passes it as inBitmap so
                // decodeRegion can write into it instead of allocating.
                bitmapRenderer.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                BitmapFactory.Options options = bitmapRenderer.decodeOptions;
                options.inBitmap = bitmapRenderer.bitmap;
                // Smallest power-of-two sample size that still covers the visible region
                int sampleSize = 1;
                // Example: destRectF 1080 wide showing 3000 image pixels: 1080 < 3000 gives 2,
                // 2160 < 3000 gives 4, 4320 stops, so sampleSize is 4.
                while (destRectF.width() * ((float) sampleSize) < visibleBounds.width()) {
                    sampleSize *= 2;
                }
                options.inSampleSize = sampleSize;
                // srcRect was recorded above before this step, so the comparison on the next frame
                // uses the same unrotated coordinates.
                if (bitmapRenderer.rotateDegrees != 0) {
                    bitmapRenderer.rotateRect(bitmapRenderer.imageWidth, bitmapRenderer.imageHeight, visibleViewRect, bitmapRenderer.rotateDegrees);
                }
                bitmapRenderer.spareBitmap = bitmapRenderer.regionDecoder.decodeRegion(visibleViewRect, bitmapRenderer.decodeOptions);
                // dstRect records the decoded size (outWidth and outHeight after sampling), which
                // the later steps and the next unchanged frame use as the source bounds.
                bitmapRenderer.dstRect.set(0, 0, bitmapRenderer.decodeOptions.outWidth, bitmapRenderer.decodeOptions.outHeight);
                if (bitmapRenderer.spareBitmap.getWidth() < bitmapRenderer.decodeOptions.outWidth || bitmapRenderer.spareBitmap.getHeight() < bitmapRenderer.decodeOptions.outHeight) {
                    BigImageSource.LOG.warn("mDecodedBitmapCache is smaller than decoded bitmap, mDecodedBitmapCache: " + bitmapRenderer.spareBitmap.getWidth() + "x" + bitmapRenderer.spareBitmap.getHeight() + ", mOptions: " + bitmapRenderer.decodeOptions.outWidth + "x" + bitmapRenderer.decodeOptions.outHeight, null);
                }
            }
            // From here visibleViewRect is reused as the source rectangle within the decoded
            // bitmap. Its sides are swapped for quarter turns so the split is measured along the
            // width as displayed.
            if (bitmapRenderer.rotateDegrees == 90 || bitmapRenderer.rotateDegrees == 270) {
                visibleViewRect.set(0, 0, bitmapRenderer.dstRect.height(), bitmapRenderer.dstRect.width());
            } else {
                visibleViewRect.set(0, 0, bitmapRenderer.dstRect.width(), bitmapRenderer.dstRect.height());
            }
            int visibleWidth = visibleViewRect.width();
            int splitPixelPositionX = Math.round(((destRectF.width() / 2.0f) + horizontalSplitOffsetPx) / destRectF.width() * ((float) visibleWidth)) + visibleViewRect.left;
            RectF fullDrawRegion = bitmapRenderer.buffers.getRectF();
            fullDrawRegion.set(destRectF);
            if (bitmapRenderer.leftSide) {
                visibleViewRect.right = splitPixelPositionX;
                int leftWidth = visibleViewRect.width();
                fullDrawRegion.right = fullDrawRegion.left + (fullDrawRegion.width() * (((float) leftWidth) / ((float) visibleWidth)));
            } else {
                visibleViewRect.left = splitPixelPositionX;
                int rightWidth = visibleViewRect.width();
                fullDrawRegion.left = fullDrawRegion.right - (fullDrawRegion.width() * (((float) rightWidth) / ((float) visibleWidth)));
            }
            canvas.save();
            if (bitmapRenderer.rotateDegrees != 0) {
                canvas.rotate((float) bitmapRenderer.rotateDegrees, ((float) canvas.getWidth()) / 2.0f, ((float) canvas.getHeight()) / 2.0f);
                bitmapRenderer.rotateRect(bitmapRenderer.dstRect.width(), bitmapRenderer.dstRect.height(), visibleViewRect, bitmapRenderer.rotateDegrees);
                bitmapRenderer.rotateRectF(canvas.getWidth(), canvas.getHeight(), fullDrawRegion, bitmapRenderer.rotateDegrees);
            }
            canvas.drawBitmap(bitmapRenderer.spareBitmap, visibleViewRect, fullDrawRegion, paint);
            canvas.restore();
            if (drawDebugLabel) {
                bitmapRenderer.drawLabel(canvas, "Orig-" + bitmapRenderer.imageWidth + "x" + bitmapRenderer.imageHeight);
            }
            bitmapRenderer.buffers.rectFs.recycle(visibleBounds);
            bitmapRenderer.buffers.rects.recycle(visibleViewRect);
            bitmapRenderer.buffers.rectFs.recycle(fullDrawRegion);
            bitmapRenderer.buffers.matrices.recycle(fullMatrix);
        }
    }

    /**
     * Draws text on a rounded, padded box placed 10 dp above the bottom of the canvas and 10 dp in
     * from the left or right edge, depending on leftSide. The box is padded by 5 dp with 2 dp
     * corners.
     */
    public final void drawLabel(Canvas canvas, String text) {
        Rect textBoundRect = this.buffers.getRect();
        textBoundRect.setEmpty();
        paint.getTextBounds(text, 0, text.length(), textBoundRect);
        int w = textBoundRect.width();
        int h = textBoundRect.height();
        // getTextBounds is relative to the baseline, so only its width and height are kept, and
        // the box is placed from them.
        textBoundRect.top = (canvas.getHeight() - DensityUtil.dp(10.0f)) - h;
        textBoundRect.bottom = textBoundRect.top + h;
        if (this.leftSide) {
            textBoundRect.left = DensityUtil.dp(10.0f);
            textBoundRect.right = textBoundRect.left + w;
        } else {
            textBoundRect.right = canvas.getWidth() - DensityUtil.dp(10.0f);
            textBoundRect.left = textBoundRect.right - w;
        }
        paint.setColor(Color.argb(200, 255, 255, 255));
        int padding = DensityUtil.dp(5.0f);
        canvas.drawRoundRect((float) (textBoundRect.left - padding), (float) (textBoundRect.top - padding), (float) (textBoundRect.right + padding), (float) (textBoundRect.bottom + padding), (float) DensityUtil.dp(2.0f), (float) DensityUtil.dp(2.0f), paint);
        paint.setColor(-14540254);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Baseline that centers the text vertically inside the label box
        int baseline = ((textBoundRect.bottom - textBoundRect.top) - fontMetricsInt.bottom + fontMetricsInt.top) / 2 + textBoundRect.top - fontMetricsInt.top;
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, (float) textBoundRect.centerX(), (float) baseline, paint);
        this.buffers.rects.recycle(textBoundRect);
    }

    /**
     * Prepares this renderer for a view of size renderBounds and must complete before drawImage. A
     * failure to open the file becomes a RuntimeException, while a failure to read EXIF only logs
     * and treats the image as unrotated. It ends by clearing the decode cache and setting loaded.
     */
    public final void attach(boolean leftSide, RenderBuffers buffers, RectF renderBounds) {
        this.leftSide = leftSide;
        this.buffers = buffers;
        this.paint.setFlags(this.paint.getFlags() | Paint.ANTI_ALIAS_FLAG);
        this.paint.setTextSize((float) DensityUtil.dp(14.0f));
        BigImageSource bigImageSource = (BigImageSource) this;
        String imagePath = bigImageSource.imagePath;
        try {
            bigImageSource.regionDecoder = BitmapRegionDecoder.newInstance(imagePath, false);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        bigImageSource.decodeOptions = new BitmapFactory.Options();
        bigImageSource.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bigImageSource.decodeOptions.inMutable = false;
        // EXIF orientation to clockwise rotation in degrees
        int rotateDegrees;
        try {
            int orientation = new ExifReader(imagePath).getOrientation();
            // Maps EXIF orientations 3, 6 and 8 (rotate 180, 90 clockwise, 270 clockwise) to
            // degrees. Every other value, including mirrored orientations, is drawn unrotated.
            if (orientation == 3) {
                rotateDegrees = 180;
            } else if (orientation == 6) {
                rotateDegrees = 90;
            } else if (orientation == 8) {
                rotateDegrees = 270;
            } else {
                rotateDegrees = 0;
            }
        } catch (IOException e) {
            BitmapUtils.LOG.error(null, e);
            rotateDegrees = 0;
        }
        bigImageSource.rotateDegrees = rotateDegrees;
        bigImageSource.imageWidth = bigImageSource.regionDecoder.getWidth();
        bigImageSource.imageHeight = bigImageSource.regionDecoder.getHeight();
        // This bitmap and its canvas are the reusable target for the region decodes in drawImage.
        bigImageSource.bitmap = bigImageSource.createThumbnail(renderBounds);
        bigImageSource.canvas = new Canvas(bigImageSource.bitmap);
        int imageWidth = bigImageSource.imageWidth;
        int imageHeight = bigImageSource.imageHeight;
        // Halve the thumbnail size until it fits the pixel budget
        while (imageWidth * imageHeight > 2250000) {
            imageWidth /= 2;
            imageHeight /= 2;
        }
        Rect thumbnailRect = new Rect(0, 0, imageWidth, imageHeight);
        bigImageSource.decodeOptions.inBitmap = Bitmap.createBitmap(thumbnailRect.width(), thumbnailRect.height(), Bitmap.Config.ARGB_8888);
        // Integer ratio of the full width to the thumbnail width. In the example 4000 / 1000 gives
        // 4, which matches the number of halvings.
        bigImageSource.decodeOptions.inSampleSize = bigImageSource.imageWidth / thumbnailRect.width();
        bigImageSource.thumbnail = bigImageSource.regionDecoder.decodeRegion(new Rect(0, 0, bigImageSource.imageWidth, bigImageSource.imageHeight), bigImageSource.decodeOptions);
        // Fit-inside scale for the image as displayed, so quarter turns swap which side is
        // compared against the view width. Example: a 1080x1920 view with an unrotated 4000x3000
        // image gives min(0.27, 0.64) = 0.27.
        if (bigImageSource.rotateDegrees == 90 || bigImageSource.rotateDegrees == 270) {
            bigImageSource.initialScale = Math.min(renderBounds.width() / ((float) bigImageSource.imageHeight), renderBounds.height() / ((float) bigImageSource.imageWidth));
        } else {
            bigImageSource.initialScale = Math.min(renderBounds.width() / ((float) bigImageSource.imageWidth), renderBounds.height() / ((float) bigImageSource.imageHeight));
        }
        // Empty rectangles and a null spareBitmap mean the first full-resolution drawImage call
        // cannot match the cache and always decodes.
        bigImageSource.srcRect.setEmpty();
        bigImageSource.dstRect.setEmpty();
        bigImageSource.spareBitmap = null;
        BigImageSource.LOG.debug("New ImageSource, size: " + bigImageSource.imageWidth + "x" + bigImageSource.imageHeight + ", rotate: " + bigImageSource.rotateDegrees + ", path: " + imagePath);
        // Drawable from now on; the compare view's reset clears it when it frees the bitmaps.
        this.loaded = true;
    }
}
