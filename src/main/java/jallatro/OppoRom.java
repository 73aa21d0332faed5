/*
 * Version provider keyed on the ro.build.version.opporom system property: isOppo is true when the
 * property is non-empty, and getVersion returns its raw value. getInstance lazily creates one
 * shared instance.
 */
package jallatro;

import android.text.TextUtils;

import app.core3.Logger2;
import app.device.AndroidUtils;

public final class OppoRom extends RomVersions.DefaultVersionProvider {
    public static final Logger2 logger = new Logger2(Logger2.createTag(""));
    public static OppoRom instance;

    public static OppoRom getInstance() {
        // Checked once without the lock so later calls skip locking, and again inside the lock so
        // two racing threads do not both create an instance.
        if (instance == null) {
            synchronized (OppoRom.class) {
                if (instance == null) {
                    instance = new OppoRom();
                }
            }
        }
        return instance;
    }


    public static boolean isOppo() {
        return !TextUtils.isEmpty(AndroidUtils.getSystemProperty("ro.build.version.opporom"));
    }

    @Override
    public final String getVersion() {
        return AndroidUtils.getSystemProperty("ro.build.version.opporom");
    }
}
