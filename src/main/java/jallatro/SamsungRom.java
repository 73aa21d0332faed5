/*
 * Detects Samsung devices by Build.MANUFACTURER equal to "samsung" ignoring case, or Build.BRAND
 * containing it once lower-cased; getVersion stays the parent's null.
 */
package jallatro;

import android.os.Build;

public final class SamsungRom extends RomVersions.DefaultVersionProvider {

    public static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER) ||
                Build.BRAND.toLowerCase().contains("samsung");
    }

}
