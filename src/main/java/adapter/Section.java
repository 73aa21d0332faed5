/*
 * Base for list groups, holding the title and icon resource that ThreatListAdapter shows on each
 * group's header row.
 */
package adapter;

import app.groupedlist.GroupedAdapter;

public abstract class Section implements GroupedAdapter.Group2 {
    public int iconRes;
    public String title;
}
