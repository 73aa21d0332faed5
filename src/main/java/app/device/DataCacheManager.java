package app.device;

import java.util.HashMap;

/**
 * Hands objects too large or too live for an Intent (lists, callbacks, play queues) from one
 * screen to the next, in memory. get takes the object out, so nothing stays referenced once the
 * receiving screen has it; a screen that must survive recreation puts it back when saving state.
 */
public final class DataCacheManager {

    private static final DataCacheManager INSTANCE = new DataCacheManager();

    private final HashMap<String, Object> data = new HashMap<>();

    private DataCacheManager() {
    }

    public static DataCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void put(Object value, String key) {
        data.put(key, value);
    }

    public void putData(Object value, String key) {
        put(value, key);
    }

    public void putLong(long value, String key) {
        put(value, key);
    }

    public void cacheList(Object list, String key) {
        put(list, key);
    }

    /** The object stored under the key, removed from here; null when there is none. */
    public synchronized Object get(String key) {
        return data.remove(key);
    }
}
