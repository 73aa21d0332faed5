/*
 * A PermissionEntry with only a description and no permission, whose isSensitive returns the
 * constructor's hasGranted flag.
 */
package app.permissions;

public final class SensitivePermissionEntry extends PermissionEntry {
	public final boolean sensitive;

	public SensitivePermissionEntry(String description, boolean hasGranted) {
		super(null, description, null);
		this.sensitive = hasGranted;
	}

	@Override
	public boolean isSensitive() {
		return sensitive;
	}
}
