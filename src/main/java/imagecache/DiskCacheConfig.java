package imagecache;

import android.content.Context;

public final class DiskCacheConfig implements BaseDiskCacheFactory.DirectoryProvider {
    public final Context context;
    public final String directoryName;

    public DiskCacheConfig(Context context) {
        this.context = context;
        // Fixed name, the same for every instance whatever context is passed in.
        this.directoryName = "image_manager_disk_cache";
    }



}
