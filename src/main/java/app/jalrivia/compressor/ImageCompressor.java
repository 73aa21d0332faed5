package app.jalrivia.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.core3.Logger2;
import app.gallery.ImageModel;

/**
 * Re-encodes photos at a lower quality. JPEG stays JPEG; PNG and WebP become lossy WebP, as PNG
 * has no quality setting.
 */
public final class ImageCompressor {
    public static final Logger2 LOG = Logger2.forClass(ImageCompressor.class);

    public final Context context;

    public ImageCompressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Bitmap.CompressFormat getCompressFormat(ImageModel image) {
        String mimeType = image.mimeType == null ? "" : image.mimeType.toLowerCase();
        if (mimeType.equals("image/png") || mimeType.equals("image/webp")) {
            return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.WEBP;
        }
        return Bitmap.CompressFormat.JPEG;
    }

    /** Writes the image at path to outFile at quality (0-100); false when it could not be read or written. */
    public static boolean compress(String path, int quality, File outFile, Bitmap.CompressFormat format) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            LOG.warn("Cannot decode " + path, null);
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(outFile)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            LOG.error("Fail to write " + outFile, e);
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
