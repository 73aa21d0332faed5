package app.packages2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import digest.DigestablePackage;

/**
 * One app in the notification clean settings: its label as title, and rank, its intercept type
 * (1 intercepts its notifications, 0 lets them through). Glide loads its icon by package name.
 */
public final class PackageKey implements DigestablePackage {
    public final String packageName;
    public final String title;
    public int rank;

    public PackageKey(String packageName, String title, int rank) {
        this.packageName = packageName;
        this.title = title;
        this.rank = rank;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public void updateDigest(MessageDigest digest) {
        digest.update(packageName.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PackageKey && packageName.equals(((PackageKey) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
