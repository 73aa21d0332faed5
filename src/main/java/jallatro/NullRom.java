/*
 * Version provider whose getVersion returns a fixed string instead of the parent's null, without
 * reading any property.
 */
package jallatro;

import app.core3.Logger2;

public final class NullRom extends RomVersions.DefaultVersionProvider {
    public static NullRom instance;

    static {
        Logger2.createTag("");
    }

    @Override
    public final String getVersion() {
        return "";
    }
}
