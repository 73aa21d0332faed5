/*
 * Wraps a package name as a key that can feed a MessageDigest and that compares and hashes by that
 * name.
 */
package app.signature;

import java.security.MessageDigest;
import java.util.Objects;

import digest.DigestablePackage;

import common.Constants;

public final class PackageSignatureKey implements DigestablePackage {

    public final String packageName;

    public PackageSignatureKey(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public final void updateDigest(final MessageDigest digest) {
        // A null name adds no bytes, so its digest matches that of feeding nothing.
        if (packageName != null) {
            // The bytes come from Constants.CHARSET, so the digest depends on that encoding.
            digest.update(packageName.getBytes(Constants.CHARSET));
        }
    }

    // Compares against other keys by package name
    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof PackageSignatureKey) {
            return Objects.equals(packageName, ((PackageSignatureKey) other).packageName);
        }
        return false;
    }

    @Override
    public final String getPackageName() {
        return packageName;
    }

    @Override
    public final int hashCode() {
        return packageName.hashCode();
    }
}
