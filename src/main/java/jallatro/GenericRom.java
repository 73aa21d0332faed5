/*
 * Version provider that replaces the parent's null result with a system property lookup through
 * AndroidUtils.
 */
package jallatro;

import app.core3.Logger2;
import app.device.AndroidUtils;

public final class GenericRom extends RomVersions.DefaultVersionProvider {
    public static GenericRom instance;

    static {
        Logger2.createTag("");
    }

    @Override
    public final String getVersion() {
        return AndroidUtils.getSystemProperty("");
    }
}
