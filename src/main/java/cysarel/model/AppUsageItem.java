package cysarel.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import digest.DigestablePackage;

/**
 * One app's screen time over a period: total foreground time and when it was last used. Glide
 * loads its icon by package name.
 */
public final class AppUsageItem implements DigestablePackage {
    public final String packageName;
    public String displayName;
    public long totalTime;
    public long lastTimeStamp;

    public AppUsageItem(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public void updateDigest(MessageDigest digest) {
        digest.update(packageName.getBytes(StandardCharsets.UTF_8));
    }
}
