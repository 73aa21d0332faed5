/*
 * Holds a version number and a set of permission strings; the set is stored as passed, not copied.
 */
package app.permissions;

import java.util.Set;

public final class PermissionSnapshot {
	public final int version;
	public final Set<String> permissions;

	public PermissionSnapshot(int version, Set<String> permissions) {
		this.version = version;
		this.permissions = permissions;
	}
}
