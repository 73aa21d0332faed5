package app.signature;

import java.security.MessageDigest;

import digest.DigestablePackage;

import common.Constants;

import model.AppInfo;

public final class PackageSignatureKey implements DigestablePackage {

    public final String packageName;

    public PackageSignatureKey(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public final void updateDigest(final MessageDigest digest) {
        // A null package name adds no bytes, leaving the digest unchanged.
        if (packageName != null) {
            digest.update(packageName.getBytes(Constants.CHARSET));
        }
    }

    // Only compares against AppInfo instances, by hash code
    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof AppInfo)) {
            return false;
        }
        return packageName.hashCode() == other.hashCode();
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
