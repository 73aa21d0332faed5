package model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import digest.DigestablePackage;

/**
 * One installed app in the app manager. Built from the package name alone it also serves as
 * Glide's model for the app icon.
 */
public final class AppInfo implements DigestablePackage {
    public final String packageName;
    /** The label shown; label and appName are the same text. */
    public String appName;
    public String label;
    /** The last part of the package name, which search also matches. */
    public String shortName;
    public String versionName;
    public String installerPackage;
    public long installTime;
    /** What the installation tab (order type 1) sorts by: the install time, as AppListFragment reads it. */
    public long size;

    public AppInfo(String packageName) {
        this.packageName = packageName;
        int dot = packageName == null ? -1 : packageName.lastIndexOf('.');
        this.shortName = dot >= 0 ? packageName.substring(dot + 1) : packageName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public void updateDigest(MessageDigest digest) {
        digest.update(String.valueOf(packageName).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AppInfo && packageName != null && packageName.equals(((AppInfo) other).packageName);
    }

    @Override
    public int hashCode() {
        return packageName == null ? 0 : packageName.hashCode();
    }
}
