package storage;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ConcurrentHashMap;

import app.core3.AppContext;
import app.core3.Logger2;

/**
 * Storage taken by each installed app (code, data and cache), read from the system once per
 * package and kept for the app lists. -2 means the size could not be read, for example without
 * usage access.
 */
public final class AppStorageStats {
    public static final Logger2 LOG = new Logger2("AppStorageStats");
    public static final long UNKNOWN_SIZE = -2;
    private static volatile AppStorageStats instance;

    private final ConcurrentHashMap<String, Long> sizes = new ConcurrentHashMap<>();

    /**
     * Posted on the event bus when sizes were dropped, so lists read them again. packageName names
     * the app whose size changed; null means all of them (the lists reload then).
     */
    public static final class ContentChangedEvent {
        public final String packageName;

        public ContentChangedEvent(String packageName) {
            this.packageName = packageName;
        }
    }

    public static AppStorageStats getInstance() {
        if (instance == null) {
            synchronized (AppStorageStats.class) {
                if (instance == null) {
                    instance = new AppStorageStats();
                }
            }
        }
        return instance;
    }

    public long getAppSize(String packageName) {
        Long cached = sizes.get(packageName);
        if (cached != null) {
            return cached;
        }
        long size = querySize(AppContext.getContext(), packageName);
        // A failed read is not kept, so a later call can succeed once access is granted.
        if (size != UNKNOWN_SIZE) {
            sizes.put(packageName, size);
        }
        return size;
    }

    /** Drops the kept sizes, e.g. after apps were removed or cleaned, and tells the lists. */
    public void clear() {
        sizes.clear();
        EventBus.getDefault().post(new ContentChangedEvent(null));
    }

    private static long querySize(Context context, String packageName) {
        if (context == null || packageName == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return UNKNOWN_SIZE;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            StorageStatsManager manager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            StorageStats stats = manager.queryStatsForPackage(info.storageUuid, packageName, Process.myUserHandle());
            return stats.getAppBytes() + stats.getDataBytes() + stats.getCacheBytes();
        } catch (PackageManager.NameNotFoundException | SecurityException | java.io.IOException e) {
            LOG.warn("Cannot read the storage size of " + packageName, null);
            return UNKNOWN_SIZE;
        }
    }
}
