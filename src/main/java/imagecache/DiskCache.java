package imagecache;

import java.io.File;

import imageengine.Writer;
import imageload.Constants;

public interface DiskCache {

    void put(
            Constants key,
            Writer writer);

    /**
     * May return null. NullDiskCache always does, so callers must handle it.
     */
    File getFile(Constants key);

    void clear();

    interface Factory {
    }
}
