package filescan;

import android.util.ArrayMap;

/** The big files' size filters: index to the smallest size in bytes (10 MB up to 1 GB). */
public final class BigFileFilters {
    public static final ArrayMap<Integer, Long> filterMap = new ArrayMap<>();

    static {
        filterMap.put(0, 10485760L);
        filterMap.put(1, 52428800L);
        filterMap.put(2, 104857600L);
        filterMap.put(3, 524288000L);
        filterMap.put(4, 1073741824L);
    }

    private BigFileFilters() {
    }
}
