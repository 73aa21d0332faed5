package imagecache;

/**
 * Adds no behavior of its own; the config is handed straight to BaseDiskCacheFactory.
 */
public final class ImageDiskCacheFactory extends BaseDiskCacheFactory {

    public ImageDiskCacheFactory(DiskCacheConfig config) {
        super(config);
    }
}
