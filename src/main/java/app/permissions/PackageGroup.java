/*
 * An expandable group of PackageKey items, titled by a pinyin string and identified by an integer
 * id.
 */
package app.permissions;

import expandable.ExpandableGroup;

public final class PackageGroup extends ExpandableGroup<PackageKey> {
	public final int groupId;

	public PackageGroup(int id, String pinyin) {
		super(pinyin, null);
		this.groupId = id;
	}
}
