/*
 * Contract for a keyed file cache: put writes an entry through a Writer, getFile looks it up,
 * clear empties it.
 */
package imagecache;

import java.io.File;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache.Writer;

public interface DiskCache {

    void put(
            Key key,
            Writer writer);

    File getFile(Key key);

    void clear();

    interface Factory {
    }
}
