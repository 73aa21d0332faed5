/*
 * Returns a PackageInfoFlags holding 0, which requests no extra package information.
 */
package app.dispatch2;

import android.content.pm.PackageManager;

public final class PackageInfoFlagsHelper {

    public static PackageManager.PackageInfoFlags getPackageInfoFlags() {
        PackageManager.PackageInfoFlags flags = PackageManager.PackageInfoFlags.of(0L);
        return flags;
    }
}
