package app.junk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.junkitem.JunkItem;

/** The junk items chosen for cleaning, keyed by group type (JunkItem.type). */
public final class MireRiaGroups {
    public final Map<Integer, Set<JunkItem>> groups = new HashMap<>();

    public MireRiaGroups(Set<JunkItem> items) {
        for (JunkItem item : items) {
            Set<JunkItem> group = groups.get(item.type);
            if (group == null) {
                group = new HashSet<>();
                groups.put(item.type, group);
            }
            group.add(item);
        }
    }
}
