/*
 * Version provider that returns the ro.smartisan.version system property, with one shared instance
 * created lazily by getInstance.
 */
package jallatro;

import app.core3.Logger2;
import app.device.AndroidUtils;

public final class SmartisanRom extends RomVersions.DefaultVersionProvider {
    public static SmartisanRom instance;

    static {
        Logger2.createTag("");
    }

    public static SmartisanRom getInstance() {
        // Checked outside and again inside the class lock, so the lock is taken only until the
        // instance exists and only one instance is created.
        if (instance == null) {
            synchronized (SmartisanRom.class) {
                if (instance == null) {
                    instance = new SmartisanRom();
                }
            }
        }
        return instance;
    }

    @Override
    public final String getVersion() {
        return AndroidUtils.getSystemProperty("ro.smartisan.version");
    }
}
