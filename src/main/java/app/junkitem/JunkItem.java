package app.junkitem;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One row of the junk scan result. type is the group it belongs to: 0 cache, 1 ad files, 2 obsolete
 * APKs, 3 residual files, 4 remove more. size is atomic because scanners add to it while the
 * screen reads it.
 */
public abstract class JunkItem {
    public final int type;
    public final AtomicLong size = new AtomicLong();
    public boolean selected;
    public String title;
    public String comment;
    public String summary;
    public String tag;

    public JunkItem(int type) {
        this.type = type;
    }

    /** The files or folders that cleaning this item deletes. */
    public abstract java.util.Collection<String> getPaths();
}
