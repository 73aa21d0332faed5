/*
 * Holds the ROM version contract: VersionProvider has one getVersion method, and
 * DefaultVersionProvider, which the ROM classes extend, returns null from it.
 */
package jallatro;

import app.core3.Logger2;

public final class RomVersions {
    public static DefaultVersionProvider defaultProvider = null;

    static {
        Logger2.createTag("");
    }

    public interface VersionProvider {
        String getVersion();
    }

    public static class DefaultVersionProvider implements VersionProvider {
        @Override
        public String getVersion() {
            return null;
        }
    }
}
