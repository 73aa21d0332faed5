/*
 * Immutable record of one permission code, whether it is granted and whether it counts as
 * sensitive; toString prints all three fields.
 */
package app.permissions;

public final class AppPermission {
	public final boolean isSensitive;
	public final boolean isGranted;
	public final String permissionCode;

	public AppPermission(String permissionCode, boolean isGranted, boolean isSensitive) {
		this.permissionCode = permissionCode;
		this.isGranted = isGranted;
		this.isSensitive = isSensitive;
	}

	@Override
	public String toString() {
		return "AppPermission{" +
			"permissionCode='" + permissionCode + '\'' +
			", isGranted=" + isGranted +
			", isSensitive=" + isSensitive +
			'}';
	}
}
