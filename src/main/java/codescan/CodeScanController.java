/*
 * Turns the barcode held in result into an image and a saved JPEG, reporting through
 * GenerateResultCallback. A scan listener fills result; generateQrCode reads it, encodes the raw
 * value with ZXing in the matching format, paints the matrix into a bitmap and writes it under the
 * external cache dir. qrBitmap and savedFile form a cache shared by calls on the same instance.
 */
package codescan;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.mlkit.vision.barcode.common.Barcode;

import com.google.zxing.common.BitMatrix;

import app.device.DensityUtil;
import app.device.FileUtils;
import app.device.MediaScanner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;

import jalrivia.util.CompressLogs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.core3.Logger2;

public final class CodeScanController {
    public static final Logger2 log = new Logger2("CodeScanController");
    /**
     * Set by ScanSuccessListener; while it is null, generateQrCode fails at once.
     */
    public Barcode result = null;
    public static CodeScanController instance = null;
    public Bitmap qrBitmap;
    public File savedFile;

    public CodeScanController() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static CodeScanController getInstance() {
        if (instance == null) {
            synchronized (CodeScanController.class) {
                if (instance == null) {
                    instance = new CodeScanController();
                }
            }
        }
        return instance;
    }

    public final void generateQrCode(Context context, GenerateResultCallback generateResultCallback) {
        Logger2 logger2 = log;
        Barcode barcode = this.result;
        if (barcode == null) {
            logger2.error("barcode is null", null);
            generateResultCallback.onGenerateFailed();
            return;
        }
        // The cache is not tied to result: after result changes, clear qrBitmap or savedFile or
        // the old image comes back.
        if (this.qrBitmap != null) {
            File file = this.savedFile;
            if (file != null && file.exists()) {
                generateResultCallback.onCodeGenerated(this.qrBitmap, this.savedFile);
                return;
            }
        }
        BarcodeFormat barcodeFormat = CodeScanUtils.toBarcodeFormat(barcode);
        String rawValue = barcode.getRawValue();
        int dpToPx = DensityUtil.dpToPx(220.0f);
        int format = barcode.getFormat();
        // 2D formats get a taller bitmap than linear barcodes
        int dpToPx2 = DensityUtil.dpToPx((format == 16 || format == 256 || format == 2048 || format == 4096) ? 220.0f : 120.0f);
        Bitmap bitmap = null;
        try {
            // Values the chosen format cannot encode, such as non-digits for EAN 13, throw one of
            // the caught exceptions and end in onGenerateFailed.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(rawValue, barcodeFormat, dpToPx, dpToPx2, null);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int size = width * height;
            int[] pixels = new int[size];
            for (int y = 0; y < height; y++) {
                // Rows are laid out one after another, so module (x, y) lands at index y * width +
                // x.
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = bitMatrix.get(x, y) ? -16777216 : -1;
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The row stride is the width of the returned matrix, so rows line up with the pixel
            // array whatever width the encoder chose.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (IllegalArgumentException | WriterException e) {
            bitmap = null;
        }
        if (bitmap == null) {
            logger2.error("encodeAsBitmap returns null", null);
            generateResultCallback.onGenerateFailed();
            return;
        }
        // Cached before saving, so if the save fails the next call re-encodes unless an earlier
        // savedFile still exists.
        this.qrBitmap = bitmap;
        String formatDate = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US).format(new Date());
        File tempDir = new File(context.getExternalCacheDir(), "/.temp");
        // Clears, then recreates, the temp folder so the directory exists before saveBitmap writes
        // into it.
        FileUtils.clearDirectory(tempDir);
        FileUtils.ensureDirectory(tempDir);
        File imageFile = new File(tempDir, "qrcode_" + formatDate + ".jpg");
        if (!CompressLogs.saveBitmap(bitmap, imageFile, Bitmap.CompressFormat.JPEG, 100)) {
            log.error("save bitmap to file failed", null);
            // A failed save still delivers the bitmap, but with a null file.
            generateResultCallback.onCodeGenerated(bitmap, null);
            return;
        }
        MediaScanner.scanFiles(context, null, imageFile.getPath());
        // Set only after a successful save, completing the cache pair.
        this.savedFile = imageFile;
        generateResultCallback.onCodeGenerated(bitmap, imageFile);
    }

    public interface GenerateResultCallback {
        void onCodeGenerated(Bitmap bitmap, File file);

        void onGenerateFailed();
    }

    public interface ScanViewListener {
    }
}
