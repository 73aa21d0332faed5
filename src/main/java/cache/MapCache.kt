package cache

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class MapCache<K, V> {

    /**
     * Volatile so a reader sees the latest map reference that was written.
     */
    @Volatile
    private var current: Any = emptyMap<K, V>()

    /**
     * The cast is unchecked, so stored entries must match K and V.
     */
    operator fun get(key: K): V? {
        @Suppress("UNCHECKED_CAST")
        return (current as Map<K, V>)[key]
    }

    companion object {
        init {
            // Field updater for the volatile map reference; the result is not kept.
            AtomicReferenceFieldUpdater.newUpdater(MapCache::class.java, Any::class.java, "current")
        }
    }
}
