/*
 * An LRU map that weighs each stored resource by its own size and, when an entry leaves, passes
 * the resource to the listener's recycler. sizeOf sets how full the cache counts as, and
 * entryRemoved is the hook on removal. When listener is null, removed resources are simply
 * dropped.
 */
package imagecache;

import imageengine.CachedResource;
import imageengine.ResourceManager;

import util.BoundedLruMap;

public final class SizedLruCache extends BoundedLruMap implements ResourceCache {

    public ResourceCache.EvictionListener listener;

    @Override
    public final int sizeOf(Object item) {
        CachedResource resource = (CachedResource) item;
        // A null value counts as 1, not 0, so it still takes up room in the size total.
        return resource == null ? 1 : resource.getSize();
    }

    @Override
    public final void entryRemoved(Object key, Object oldValue) {
        CachedResource resource = (CachedResource) oldValue;
        ResourceCache.EvictionListener listener = this.listener;
        // The listener must be a ResourceManager; any other EvictionListener fails the cast and
        // throws ClassCastException.
        if (listener != null && resource != null) {
            ((ResourceManager) listener).recycler.recycle(resource, true);
        }
    }

    public SizedLruCache(long size) {
        super(size);
    }
}
