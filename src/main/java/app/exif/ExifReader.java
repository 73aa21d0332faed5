package app.exif;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/** Reads a photo's EXIF orientation code (1 = normal, 3/6/8 = turned, 0 when unknown). */
public final class ExifReader {
    private final ExifInterface exif;

    public ExifReader(String path) throws IOException {
        this.exif = new ExifInterface(path);
    }

    public int getOrientation() {
        return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
    }
}
