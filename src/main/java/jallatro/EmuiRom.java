/*
 * Version provider for EMUI builds: getVersion reads the ro.build.version.emui system property.
 * isEmui reports a match when that property is non-empty or when the manufacturer comparison
 * succeeds.
 */
package jallatro;

import android.os.Build;
import android.text.TextUtils;

import app.core3.Logger2;
import app.device.AndroidUtils;

public final class EmuiRom extends RomVersions.DefaultVersionProvider {
    public static EmuiRom instance;

    static {
        Logger2.createTag("");
    }

    public static boolean isEmui() {
        return !TextUtils.isEmpty(AndroidUtils.getSystemProperty("ro.build.version.emui")) ||
                Build.MANUFACTURER.equalsIgnoreCase("");
    }

    @Override
    public final String getVersion() {
        return AndroidUtils.getSystemProperty("ro.build.version.emui");
    }
}
