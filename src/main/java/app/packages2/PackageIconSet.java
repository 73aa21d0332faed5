package app.packages2;

import android.graphics.Bitmap;

import java.util.List;

/**
 * The notification clean's summary: how many notifications it holds, the notifications, and the
 * icons of the apps they came from (newest first, one per app).
 */
public final class PackageIconSet {
    public final int count;
    public final List<RecentPackage> entries;
    public final List<Bitmap> bitmaps;

    public PackageIconSet(int count, List<RecentPackage> entries, List<Bitmap> bitmaps) {
        this.count = count;
        this.entries = entries;
        this.bitmaps = bitmaps;
    }
}
