package storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core3.Logger2;

/**
 * Sizes of the device's shared storage (the one the file browser shows) and of a removable SD card.
 * The shared storage figures are read again on refresh() and kept between reads.
 */
public final class StorageHelper {
    public static final Logger2 LOGGER = Logger2.create(StorageHelper.class);

    private static volatile long totalBytes;
    private static volatile long availableBytes;
    private static volatile boolean loaded;

    private StorageHelper() {
    }

    public static void init() {
        if (!loaded) {
            refresh();
        }
    }

    /** Reads the shared storage's total and free space again. */
    public static void refresh() {
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            totalBytes = statFs.getTotalBytes();
            availableBytes = statFs.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            LOGGER.error("Cannot read storage size", e);
            totalBytes = 0;
            availableBytes = 0;
        }
        loaded = true;
    }

    public static long getTotalSize() {
        init();
        return totalBytes;
    }

    public static long getAvailableSize() {
        init();
        return availableBytes;
    }

    public static long getUsedSize() {
        init();
        return Math.max(totalBytes - availableBytes, 0);
    }

    /** Used space as a whole percentage of the total, 0 when the total is unknown. */
    public static int getUsedPercent() {
        long total = getTotalSize();
        return total <= 0 ? 0 : (int) (getUsedSize() * 100 / total);
    }

    // The callers read the same figures under these names as well.
    public static long getTotalBytes() {
        return getTotalSize();
    }

    public static long getUsedBytes() {
        return getUsedSize();
    }

    public static long getTotalInternalStorage() {
        return getTotalSize();
    }

    public static long getUsedInternalStorage() {
        return getUsedSize();
    }

    /** Root paths of the removable storages (SD cards) that are mounted. */
    public static String[] getSdCardPaths(Context context) {
        List<String> paths = new ArrayList<>();
        File[] dirs = context.getExternalFilesDirs(null);
        for (File dir : dirs) {
            if (dir == null || !Environment.isExternalStorageRemovable(dir)
                    || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                continue;
            }
            // App-specific dirs are <root>/Android/data/<package>/files.
            String path = dir.getAbsolutePath();
            int index = path.indexOf("/Android/data");
            paths.add(index > 0 ? path.substring(0, index) : path);
        }
        return paths.toArray(new String[0]);
    }

    public static boolean hasSdCard(Context context) {
        return getSdCardPaths(context).length > 0;
    }

    public static long getTotalSdCardStorage(Context context) {
        String[] paths = getSdCardPaths(context);
        if (paths.length == 0) {
            return 0;
        }
        try {
            return new StatFs(paths[0]).getTotalBytes();
        } catch (IllegalArgumentException e) {
            LOGGER.error("Cannot read SD card size", e);
            return 0;
        }
    }
}
