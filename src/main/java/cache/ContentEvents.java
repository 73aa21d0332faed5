package cache;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * When each app was last used, from the usage stats of the last 30 days (needs usage access).
 * -2 means not read yet, -1 not used in those 30 days, anything else is the time.
 */
public final class ContentEvents {
    public static final long UNKNOWN = -2L;
    public static final long NOT_USED = -1L;
    private static final long DAYS_30 = 30L * 24 * 3600 * 1000;
    private static volatile ContentEvents instance;

    private final ConcurrentHashMap<String, Long> lastUsedTimes = new ConcurrentHashMap<>();

    /** Posted on the event bus when a package's time was read, so its list row redraws. */
    public static final class ContentUpdateEvent {
        public final String packageName;
        public final long lastUsedTime;

        public ContentUpdateEvent(String packageName, long lastUsedTime) {
            this.packageName = packageName;
            this.lastUsedTime = lastUsedTime;
        }
    }

    public static ContentEvents getInstance() {
        if (instance == null) {
            synchronized (ContentEvents.class) {
                if (instance == null) {
                    instance = new ContentEvents();
                }
            }
        }
        return instance;
    }

    public long getLastUsedTime(String packageName) {
        Long time = packageName == null ? null : lastUsedTimes.get(packageName);
        return time == null ? UNKNOWN : time;
    }

    /** Reads the times of the given packages (off the main thread) and posts each change. */
    public void load(Context context, Collection<String> packageNames) {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return;
        }
        long now = System.currentTimeMillis();
        Map<String, UsageStats> stats = manager.queryAndAggregateUsageStats(now - DAYS_30, now);
        for (String packageName : packageNames) {
            UsageStats usage = stats == null ? null : stats.get(packageName);
            long time = usage != null && usage.getLastTimeUsed() > 0 ? usage.getLastTimeUsed() : NOT_USED;
            Long old = lastUsedTimes.put(packageName, time);
            if (old == null || old != time) {
                EventBus.getDefault().post(new ContentUpdateEvent(packageName, time));
            }
        }
    }
}
