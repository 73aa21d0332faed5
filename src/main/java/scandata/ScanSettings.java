package scandata;

import java.util.Set;

import app.junkitem.JunkItem;

/** What a junk scan leaves out: items the user chose to ignore. */
public final class ScanSettings {
    public Set<JunkItem> ignoredItems;
}
