/*
 * A DiskCache that keeps nothing, so every entry written is dropped and every lookup misses;
 * callers get a working cache object with no disk use.
 */
package imagecache;

import java.io.File;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache.Writer;

import spec.SpecDefaults;
import spec.ValueSpec;

public final class NullDiskCache implements DiskCache {

    public static ValueSpec createCache(float diskCacheSize) {
        // The size, SpecDefaults.standard and 0.01f go into the ValueSpec unchanged; nothing here
        // reads them back.
        return new ValueSpec<>(diskCacheSize, SpecDefaults.standard, 0.01f);
    }

    @Override
    public void put(Key key, Writer writer) {
    }

    @Override
    public File getFile(Key key) {
        // Null is the miss result, and with put storing nothing, every call ends here.
        return null;
    }

    @Override
    public void clear() {
    }

}
