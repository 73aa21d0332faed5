/*
 * Holds one shared Bitmap and an accompanying long value in static fields.
 */
package app.cache;

import android.graphics.Bitmap;

public final class CachedBitmap {
    public static long cacheTime;
    public static Bitmap cachedBitmap;
}
