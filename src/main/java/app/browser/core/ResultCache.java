package app.browser.core;

import app.download2.ItemHolder;
import androidx.core.util.Pair;

import java.util.List;

/**
 * In-memory singleton holding a result map with string keys.
 */
public final class ResultCache {

    // Singleton instance, created with double-checked locking
    public static volatile ResultCache instance;

    // Single results map stored in memory
    public Pair<String, List<ItemHolder>> cache;

    /**
     * Double-checked locking on the volatile instance. The cache field stays null until something
     * assigns it.
     */
    public static ResultCache getInstance() {
        if (instance == null) {
            synchronized (ResultCache.class) {
                if (instance == null) {
                    instance = new ResultCache();
                }
            }
        }
        return instance;
    }

    // Posted on the bus when the cached items changed (renamed), so the download screens refresh.
    public static final class Holder {
    }
}
