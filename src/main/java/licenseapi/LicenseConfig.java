package licenseapi;

import core.ConfigProxy;

/**
 * The preferences file where the licence state is kept.
 */
public final class LicenseConfig {
    public static final ConfigProxy config = new ConfigProxy("license_profile");

    private LicenseConfig() {
    }
}
