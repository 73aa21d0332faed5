package grouping;

import java.util.function.ToIntFunction;

import app.permissions.PackageEntry;
import app.permissions.PackageGroup;

/**
 * Sort key of the sensitive permission groups: the groups held by the most apps come first, the
 * empty ones (a single placeholder entry) last.
 */
public final class GroupOrderKey implements ToIntFunction<PackageGroup> {
    @Override
    public int applyAsInt(PackageGroup group) {
        int apps = group.items.size();
        if (apps == 1 && group.items.get(0) instanceof PackageEntry) {
            apps = 0;
        }
        return -apps;
    }
}
