/*
 * Identifies an app by its package name and derives a pinyin sort key from its upper-cased label,
 * prefixing "#" when the key does not start with a letter. Equality and hash use only the package
 * name. equals also requires the exact same class, so a PackageEntry never equals a plain
 * PackageKey with the same package.
 */
package app.permissions;

import app.crypto.StringUtils;

import digest.DigestablePackage;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.Objects;

import common.Constants;

public class PackageKey implements DigestablePackage {
	public final String label;
	public final String sortKey;
	public final String packageName;

	public int lookupVersion = 0;
	public int lookupCount = 0;

	public PackageKey(String label, String packageName) {
		this.label = label;
		this.packageName = packageName;
		String sortKey = StringUtils.toPinyin(label.toUpperCase(Locale.getDefault()));

		// Keys that do not start with a letter are grouped under "#"
		if (sortKey != null && !sortKey.isEmpty() && !Character.isLetter(sortKey.charAt(0))) {
			sortKey = "#" + sortKey;
		}

		// When toPinyin returns null, the raw label becomes the key and the "#" rule is not
		// applied.
		this.sortKey = sortKey == null ? label : sortKey;
	}

	@Override
	public final void updateDigest(MessageDigest digest) {
		if (packageName != null) {
			digest.update(packageName.getBytes(Constants.CHARSET));
		}
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		PackageKey that = (PackageKey) o;
		return Objects.equals(packageName, that.packageName);
	}

	@Override
	public final String getPackageName() {
		return this.packageName;
	}

	@Override
	public final int hashCode() {
		return packageName.hashCode();
	}
}
