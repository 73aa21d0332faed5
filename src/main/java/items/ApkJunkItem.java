package items;

import java.util.Collection;
import java.util.Collections;

import app.junkitem.JunkItem;

/**
 * An APK file on storage. installState: 0 the same or a newer version is installed, 1 not
 * installed, 2 newer than the installed version, -1 unreadable.
 */
public final class ApkJunkItem extends JunkItem {
    public String path;
    public String versionName;
    public int installState;
    public boolean isBackup;

    public ApkJunkItem() {
        super(2);
    }

    @Override
    public final Collection<String> getPaths() {
        return path == null ? Collections.<String>emptyList() : Collections.singletonList(path);
    }

    // The ignore list holds items from earlier scans, so an APK is the same item when its path is.
    @Override
    public final boolean equals(Object o) {
        return o instanceof ApkJunkItem && path != null && path.equals(((ApkJunkItem) o).path);
    }

    @Override
    public final int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
