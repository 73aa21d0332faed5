/*
 * A PackageKey built from a label and package name, adding nothing.
 */
package app.permissions;

public final class PackageEntry extends PackageKey {
	public PackageEntry(String label, String packageName) {
		super(label, packageName);
	}
}
