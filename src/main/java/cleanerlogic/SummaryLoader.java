package cleanerlogic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import app.packages2.PackageIconSet;
import app.packages2.RecentPackage;
import app.telsara.business.StorageFactory;

/** Builds the notification clean's summary from the stored notifications. */
public final class SummaryLoader {
    // Three icons show; a fourth only tells that there are more.
    private static final int MAX_ICONS = 4;

    private SummaryLoader() {
    }

    public static PackageIconSet load(Context context) {
        List<RecentPackage> entries = StorageFactory.getInstance(context).loadJunkNotifications();
        LinkedHashSet<String> packages = new LinkedHashSet<>();
        for (RecentPackage entry : entries) {
            packages.add(entry.packageName);
        }
        List<Bitmap> bitmaps = new ArrayList<>();
        for (String packageName : packages) {
            if (bitmaps.size() >= MAX_ICONS) {
                break;
            }
            try {
                bitmaps.add(toBitmap(context.getPackageManager().getApplicationIcon(packageName)));
            } catch (Exception e) {
                StorageFactory.logger.debug("No icon for " + packageName);
            }
        }
        return new PackageIconSet(entries.size(), entries, bitmaps);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
