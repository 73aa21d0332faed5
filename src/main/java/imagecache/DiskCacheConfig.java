package imagecache;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

public final class DiskCacheConfig implements DiskLruCacheFactory.CacheDirectoryGetter {
    public final Context context;
    public final String directoryName;

    public DiskCacheConfig(Context context) {
        this.context = context;
        // Fixed name, the same for every instance whatever context is passed in.
        this.directoryName = "image_manager_disk_cache";
    }

    /** The folder under the app's internal cache; Glide creates it when it opens the cache. */
    @Override
    public File getCacheDirectory() {
        File cacheDir = context.getCacheDir();
        return cacheDir == null ? null : new File(cacheDir, directoryName);
    }
}
