/*
 * Base type for grouped-list sections; it adds no members to GroupedAdapter.Group2.
 */
package app.applock.ui;

import app.groupedlist.GroupedAdapter;

public abstract class AbstractListAdapter implements GroupedAdapter.Group2 {
}
