package items;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import app.junkitem.JunkItem;

/** Cache junk (thumbnails, SDK caches and logs): a set of paths counted as one row of the cache group. */
public final class CacheJunkItem extends JunkItem {
    public final Set<String> paths = new HashSet<>();

    public CacheJunkItem() {
        super(0);
    }

    @Override
    public final Collection<String> getPaths() {
        return paths;
    }
}
