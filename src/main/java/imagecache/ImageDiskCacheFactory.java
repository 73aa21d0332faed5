package imagecache;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

/**
 * Adds no behavior of its own; the config is handed straight to DiskLruCacheFactory, with Glide's
 * default size (250 MB).
 */
public final class ImageDiskCacheFactory extends DiskLruCacheFactory {

    public ImageDiskCacheFactory(DiskCacheConfig config) {
        super(config, DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
    }
}
