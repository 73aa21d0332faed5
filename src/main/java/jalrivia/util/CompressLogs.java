package jalrivia.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.core3.Logger2;

/** The photo compress feature's log and its bitmap file helper. */
public final class CompressLogs {
    public static final Logger2 LOG = Logger2.forClass(CompressLogs.class);

    private CompressLogs() {
    }

    /** Writes the bitmap to file in the given format; false when it could not be written. */
    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            LOG.error("Fail to save bitmap to " + file, e);
            return false;
        }
    }
}
