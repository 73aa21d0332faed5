/*
 * Section whose rows are the ItemEntry list in apps, counting zero while that list is null.
 */
package adapter;

import app.model2.ItemEntry;

import java.util.List;

public final class AppSection extends Section {
    public List<ItemEntry> apps;

    @Override
    public final int getItemCount() {
        if (this.apps == null) {
            return 0;
        }
        return this.apps.size();
    }
}
