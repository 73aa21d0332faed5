/*
 * Grouped-list section that always reports zero items, so it renders no rows.
 */
package app.applock.ui;

public final class EmptyAdapter extends AbstractListAdapter {
    @Override // app.groupedlist.GroupedAdapter.Group2
    public final int getItemCount() {
        return 0;
    }
}
