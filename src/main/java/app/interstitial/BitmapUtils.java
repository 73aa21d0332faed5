package app.interstitial;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import app.core3.Logger2;

/**
 * Image file helpers: the EXIF data of a photo is read before it is recompressed and written onto
 * the result, so date, place and orientation survive the compression.
 */
public final class BitmapUtils {
    public static final Logger2 LOG = Logger2.create(BitmapUtils.class);

    private BitmapUtils() {
    }

    /** Every EXIF attribute the file has, by tag name; empty when it can't be read. */
    public static HashMap<String, Object> getExifMap(String path) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            ExifInterface exif = new ExifInterface(path);
            for (String tag : exifTags()) {
                String value = exif.getAttribute(tag);
                if (value != null) {
                    map.put(tag, value);
                }
            }
        } catch (IOException e) {
            LOG.error("Fail to read exif, path: " + path, e);
        }
        return map;
    }

    /** Writes the attributes back; a file type ExifInterface can't write is left as it is. */
    public static void saveExifMap(File file, HashMap<String, Object> exifMap) {
        if (exifMap == null || exifMap.isEmpty()) {
            return;
        }
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            for (Map.Entry<String, Object> entry : exifMap.entrySet()) {
                exif.setAttribute(entry.getKey(), String.valueOf(entry.getValue()));
            }
            exif.saveAttributes();
        } catch (IOException | UnsupportedOperationException e) {
            LOG.error("Fail to save exif, path: " + file.getAbsolutePath(), e);
        }
    }

    // The tag names are ExifInterface's public TAG_ constants.
    private static String[] exifTags() {
        java.util.ArrayList<String> tags = new java.util.ArrayList<>();
        for (Field field : ExifInterface.class.getFields()) {
            if (field.getName().startsWith("TAG_") && field.getType() == String.class
                    && Modifier.isStatic(field.getModifiers())) {
                try {
                    tags.add((String) field.get(null));
                } catch (IllegalAccessException ignored) {
                    // Public constants are always readable.
                }
            }
        }
        return tags.toArray(new String[0]);
    }
}
