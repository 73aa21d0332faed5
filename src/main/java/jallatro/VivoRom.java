/*
 * Version provider that returns the ro.vivo.os.version property. isVivo matches on the model or
 * manufacturer name rather than on that property, and getInstance lazily creates one shared
 * instance.
 */
package jallatro;

import android.os.Build;

import app.core3.Logger2;
import app.device.AndroidUtils;

public final class VivoRom extends RomVersions.DefaultVersionProvider {
    public static VivoRom instance;

    static {
        Logger2.createTag("");
    }

    public static VivoRom getInstance() {
        if (instance == null) {
            synchronized (VivoRom.class) {
                if (instance == null) {
                    instance = new VivoRom();
                }
            }
        }
        return instance;
    }


    public static boolean isVivo() {
        // The model test is case-sensitive while the manufacturer test ignores case. Example:
        // model "vivo 1904" or manufacturer "VIVO" matches, but model "Vivo X" with another
        // manufacturer does not.
        return Build.MODEL.contains("vivo") ||
                Build.MANUFACTURER.equalsIgnoreCase("vivo");
    }

    @Override
    public final String getVersion() {
        return AndroidUtils.getSystemProperty("ro.vivo.os.version");
    }
}
